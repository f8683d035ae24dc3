/*
 * Covers MainActivity itself: turning device contacts into its static lists, tab navigation, the
 * exit dialog, the banner ad controlled by the Show_ad preference, and push-token refresh. Each
 * test seeds fake phone contacts, and a signed-in user when needed, before mainActivity() starts
 * the screen, because the activity reads them when it is created. Much of the state is static, on
 * MainActivity (bottomNavView, listOfContacts, listOfFilteredContacts, pinpointManager) and on
 * AdsManager. Tests therefore read it directly, and one resets pinpointManager by reflection so a
 * test's own token is used.
 */
package com.nortafen.contacts.sharing.app

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.LinearLayout
import com.amplifyframework.datastore.generated.model.UserContactSharing
import com.google.android.gms.ads.AdView
import com.google.firebase.messaging.FirebaseMessaging
import com.nortafen.contacts.sharing.app.activities.MainActivity
import com.nortafen.contacts.sharing.app.fragments.ContactsFragment
import com.nortafen.contacts.sharing.app.fragments.HistoryFragment
import com.nortafen.contacts.sharing.app.fragments.NotificationFragment
import com.nortafen.contacts.sharing.app.fragments.ProfileFragment
import com.nortafen.contacts.sharing.app.utils.AdsManager
import com.nortafen.contacts.sharing.app.utils.AppConstant
import com.nortafen.contacts.sharing.app.utils.Helper
import com.nortafen.contacts.sharing.app.utils.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

class MainTest : AppTest() {
    /**
     * Returns the fragment currently in the main container, or null if there is none.
     */
    private fun shown(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.mainActivityFragmentContainer)

    @Test
    fun contactsAreNormalisedSortedAndDeduplicated() {
        // The inputs cover one number in two formats, a seven-digit number, a national number with
        // a leading 0, and a +44 number. The expected result keeps one entry for 555-000-1111,
        // drops the short one and turns "0 98765 43210" into +19876543210. Names become lower case
        // and the list is sorted by name.
        phoneContacts("Zed Low" to "+44 7700 900123", "Ann Dup" to "555-000-1111", "Short" to "555-0000",
            "Carl" to "0 98765 43210", "Ann Bee" to "(555) 000-1111")
        user("Me", "+15550009999", signIn = true)
        val activity = mainActivity()
        assertTrue(shown(activity) is ContactsFragment)
        assertEquals(R.id.actionContacts, MainActivity.bottomNavView.selectedItemId)
        assertEquals(listOf("ann bee" to "+15550001111", "carl" to "+19876543210", "zed low" to "+447700900123"),
            MainActivity.listOfFilteredContacts.map { it.name to it.number })
        // With no search active, both static lists are expected to be the same object.
        assertSame(MainActivity.listOfContacts, MainActivity.listOfFilteredContacts)
    }

    @Test
    fun tabsOpenTheirScreensOnce() {
        phoneContacts()
        user("Me", "+15550009999", signIn = true)
        val activity = mainActivity()
        // Visits each tab once and ends on Contacts, waiting each time for that tab's fragment
        // class.
        for ((tab, screen) in listOf(R.id.actionHistory to HistoryFragment::class.java,
                R.id.actionProfile to ProfileFragment::class.java, R.id.actionReceive to NotificationFragment::class.java,
                R.id.actionContacts to ContactsFragment::class.java)) {
            MainActivity.bottomNavView.selectedItemId = tab
            waitFor("the tab's screen") { screen.isInstance(shown(activity)) }
        }
        // Selecting the tab that is already current must not replace its fragment. The wait that
        // always passes gives any transaction a chance to run first.
        val contacts = shown(activity)
        MainActivity.bottomNavView.selectedItemId = R.id.actionContacts
        waitFor("idle") { true }
        assertSame(contacts, shown(activity))
    }

    @Test
    fun backAsksBeforeExiting() {
        phoneContacts()
        val activity = mainActivity()
        // Back opens a dialog titled Exit instead of finishing at once. The negative button only
        // closes it, and the positive button finishes the activity.
        activity.onBackPressed()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("Exit", shadowOf(dialog).title)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        waitFor("the dialog closed") { !dialog.isShowing }
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the app closed") { activity.isFinishing }
    }

    @Test
    fun adsShowOnlyWhileShowAdIsTrue() {
        phoneContacts()
        var activity = mainActivity()
        var banner = activity.findViewById<LinearLayout>(R.id.lnrAdView)
        waitFor("the banner") { banner.visibility == View.VISIBLE }
        assertTrue(banner.getChildAt(0) is AdView)

        // commit writes synchronously, so the value is stored before the next activity reads it.
        activity.getSharedPreferences(AppConstant.PREF_NAME, 0).edit().putBoolean("Show_ad", false).commit()
        activity = mainActivity()
        banner = activity.findViewById(R.id.lnrAdView)
        // A new activity started with Show_ad false adds no child to the banner container.
        assertEquals(0, banner.childCount)
        // Interstitials show on the newest screen, not on the first one that asked.
        assertSame(activity, AdsManager.adsManagerInstance!!.context)
    }

    @Test
    fun pushTokenRefreshUpdatesTheUser() {
        phoneContacts()
        val me = user("Me", "+15550009999", signIn = true)
        val activity = mainActivity()
        // Reads the token Task's result directly, and Task.getResult throws if the Task has not
        // completed.
        val token = FirebaseMessaging.getInstance().token.result
        // single() also requires that the refresh updated the existing user record instead of
        // adding a new one.
        waitFor("the new token") { backend.records("UserContactSharing").single().get("deviceToken")?.asString == token }
        val session = SessionManager.getInstance(activity)
        waitFor("the session") { session.user.deviceToken == token }
        // The manager outlives a test's install, so this one's token comes with a new manager.
        MainActivity::class.java.getDeclaredField("pinpointManager").apply { isAccessible = true }.set(null, null)
        // The check reads the device token from the notification client of the manager that
        // getPinpointManager now returns.
        waitFor("Pinpoint's token") { MainActivity.getPinpointManager(activity)?.notificationClient?.deviceToken == token }
        // The session still holds the same user, now carrying the token in both deviceToken and
        // pushToken.
        assertEquals(me.id, session.user.id)
        assertEquals(token, session.pushToken)
    }
}
