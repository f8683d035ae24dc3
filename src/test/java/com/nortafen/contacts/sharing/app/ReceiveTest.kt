/*
 * Tests the Receive tab (NotificationFragment), which lists the signed-in user's incoming shares
 * with Accept and Reject buttons. setUp seeds one phone contact, a sender and the signed-in
 * receiver. Each test then adds shares, and receiveTab opens MainActivity on that tab and waits
 * for the given row count. Accepting writes contacts into the fake provider and sets the row
 * status, while rejecting only sets the status.
 */
package com.nortafen.contacts.sharing.app

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nortafen.contacts.sharing.app.activities.MainActivity
import com.nortafen.contacts.sharing.app.fragments.NotificationFragment
import com.nortafen.contacts.sharing.app.utils.AppConstant
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class ReceiveTest : AppTest() {
    private lateinit var phone: FakeContactsProvider

    /** The Receive tab of the signed-in user, once it lists the given number of rows. */
    private fun receiveTab(rows: Int): RecyclerView {
        // Every call starts a new MainActivity, so a second call reloads the list from the
        // backend. This is how the test checks that a decision persists.
        val activity = mainActivity()
        MainActivity.bottomNavView.selectedItemId = R.id.actionReceive
        waitFor("the Receive tab") {
            activity.supportFragmentManager.findFragmentById(R.id.mainActivityFragmentContainer) is NotificationFragment
        }
        val list = activity.supportFragmentManager.findFragmentById(R.id.mainActivityFragmentContainer)!!
            .requireView().findViewById<RecyclerView>(R.id.rvContacts)
        waitFor("the rows") { list.adapter?.itemCount == rows }
        return list
    }

    /**
     * Reads the finalStatus text, which is empty for an undecided share.
     */
    private fun RecyclerView.status(position: Int) = row(position).findViewById<TextView>(R.id.finalStatus).text.toString()

    private fun setUp(): Pair<com.amplifyframework.datastore.generated.model.UserContactSharing, com.amplifyframework.datastore.generated.model.UserContactSharing> {
        phone = phoneContacts("Ann Bee" to "+1 555 000 1111")
        return user("Sam", "+15550007777") to user("Me", "+15550009999", signIn = true)
    }

    @Test
    fun acceptSavesTheSharedContactsOnce() {
        val (sam, me) = setUp()
        share(sam, me, 1_700_000_000_000, "ann bee" to "+15550001111", "dora fay" to "+15550005555")
        val list = receiveTab(1)
        val row = list.row(0)
        assertEquals("Sam", row.findViewById<TextView>(R.id.userNameNoti).text)
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.rlStatuses).visibility)
        row.findViewById<View>(R.id.btnAccept).performClick()
        // Two contacts are shared, but one has a number already on the phone. Only one is saved,
        // so the seeded entry is unchanged and only the new contact is appended.
        waitFor("the saved message") { ShadowToast.getTextOfLatestToast() == "1 contacts saved" }
        assertEquals(listOf("Ann Bee" to "+1 555 000 1111", "dora fay" to "+15550005555"), phone.phones)
        waitFor("the status") { list.status(0) == AppConstant.STATUS_ACCEPTED }
        // Once a decision is made, the Accept and Reject group is hidden.
        assertEquals(View.GONE, list.row(0).findViewById<View>(R.id.rlStatuses).visibility)
    }

    @Test
    fun rejectOnlyRecordsTheDecisionAndReopeningKeepsIt() {
        val (sam, me) = setUp()
        share(sam, me, 1_700_000_000_000, "dora fay" to "+15550005555")
        var list = receiveTab(1)
        list.row(0).findViewById<View>(R.id.btnReject).performClick()
        waitFor("the status") { list.status(0) == AppConstant.STATUS_REJECTED }
        // Rejecting adds nothing, so only the seeded contact remains.
        assertEquals(1, phone.phones.size)

        share(sam, me, 1_700_000_100_000, "eve gee" to "+15550006666")
        list = receiveTab(2)
        waitFor("idle") { true }
        // The newer share comes first with no status, and the rejected one keeps its status after
        // the screen is reopened.
        assertEquals(listOf("", AppConstant.STATUS_REJECTED), listOf(list.status(0), list.status(1)))
    }
}
