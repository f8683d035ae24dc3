/*
 * Tests sharing from the Contacts screen: selecting rows, choosing a receiver by e-mail or from
 * the list in the share dialog, confirming, and the ContactSharingWith record and vCard file that
 * result. contactsScreen seeds three phone contacts and the signed-in sender. The helpers act on
 * whatever dialog Robolectric reports as the latest, so each step relies on the previous one
 * having opened the expected dialog. Search on the Contacts screen is tested too.
 */
package com.nortafen.contacts.sharing.app

import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.amplifyframework.datastore.generated.model.UserContactSharing
import com.nortafen.contacts.sharing.app.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class ShareTest : AppTest() {
    private lateinit var me: UserContactSharing

    private fun contactsScreen(): MainActivity {
        phoneContacts("Ann Bee" to "+1 555 000 1111", "Carl Dee" to "+1 555 000 2222", "Phil Gee" to "+1 555 000 4444")
        me = user("Me", "+15550009999", signIn = true)
        return mainActivity()
    }

    /**
     * The dialog is looked up on every call because each step can put a different dialog on top.
     */
    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()

    private fun click(id: Int) = dialog().findViewById<View>(id).performClick()

    /** Selects the rows and asks to share them, which opens the share dialog. */
    private fun selectAndShare(activity: MainActivity, vararg rows: Int) {
        val list = activity.findViewById<RecyclerView>(R.id.rvContacts)
        // Clicking a row is expected to select it. The FAB then opens the share dialog for the
        // selection.
        rows.forEach { list.row(it).performClick() }
        activity.findViewById<View>(R.id.fab).performClick()
    }

    private fun shareByMail(address: String) {
        click(R.id.btnMail)
        dialog().findViewById<EditText>(R.id.etMail).setText(address)
        click(R.id.btnSend)
    }

    /** Confirms the share and returns the stored record. */
    private fun confirm(records: Int): com.google.gson.JsonObject {
        // The confirmation only appears after the receiver lookup, so the wait is for a latest
        // dialog that has btnYes.
        waitFor("the confirmation") { dialog().findViewById<View>(R.id.btnYes) != null }
        click(R.id.btnYes)
        // records is the expected total after this share, so the wait ends once it is stored, and
        // last() is the newest record.
        waitFor("the share") { backend.records("ContactSharingWith").size == records }
        return backend.records("ContactSharingWith").last()
    }

    /**
     * Keeps only the FN and TEL lines of the vCard, so the comparison ignores other properties and
     * follows the file's order.
     */
    private fun sharedContacts(record: com.google.gson.JsonObject) =
        String(backend.file(record.get("fileKey").asString)).lines().filter { it.startsWith("FN:") || it.startsWith("TEL:") }

    @Test
    fun selectedContactsAreSharedByMailAndByPhone() {
        val activity = contactsScreen()
        // A user registered with an e-mail address in place of a phone number.
        val rita = user("Rita", "rita@example.com")
        val phil = user("Phil", "+15550004444")
        selectAndShare(activity, 0, 1)
        shareByMail("rita@example.com")
        var record = confirm(1)
        assertEquals(rita.id, record.get("contactSharingWithUserId").asString)
        assertEquals(me.id, record.get("senderId").asString)
        assertEquals(listOf("FN:ann bee", "TEL:+15550001111", "FN:carl dee", "TEL:+15550002222"), sharedContacts(record))
        waitFor("the message") { ShadowToast.getTextOfLatestToast() == "Contacts shared with Rita" }
        // After a successful share, no contact is still selected.
        assertTrue(MainActivity.listOfFilteredContacts.none { it.selected })

        selectAndShare(activity, 1, 2)
        click(R.id.btnPhone)
        // The third row of the dialog's list is expected to be the contact whose number belongs to
        // the registered user.
        dialog().findViewById<RecyclerView>(R.id.rvContacts).row(2).performClick()
        record = confirm(2)
        assertEquals(phil.id, record.get("contactSharingWithUserId").asString)
        assertEquals(listOf("FN:carl dee", "TEL:+15550002222", "FN:phil gee", "TEL:+15550004444"), sharedContacts(record))
    }

    @Test
    fun sharingNeedsASelectionAndAKnownValidReceiver() {
        val activity = contactsScreen()
        // With nothing selected, the FAB only shows a toast.
        activity.findViewById<View>(R.id.fab).performClick()
        assertEquals("Please select contacts to share", ShadowToast.getTextOfLatestToast())

        selectAndShare(activity, 0)
        // An address without a top-level domain fails validation before any lookup.
        shareByMail("rita@example")
        assertEquals("Please enter a valid email address", ShadowToast.getTextOfLatestToast())
        dialog().findViewById<EditText>(R.id.etMail).setText("nobody@example.com")
        click(R.id.btnSend)
        waitFor("the not-found dialog") { dialog().findViewById<View>(R.id.btnOk) != null }
        // The not-found dialog reuses the etMail id for its message, which names the address.
        assertTrue(dialog().findViewById<TextView>(R.id.etMail).text.contains("nobody@example.com"))
        // No record is stored when validation or the lookup fails.
        assertEquals(0, backend.records("ContactSharingWith").size)
    }

    @Test
    fun searchFiltersByNameOrNumber() {
        val activity = contactsScreen()
        val list = activity.findViewById<RecyclerView>(R.id.rvContacts)
        activity.findViewById<View>(R.id.btnSearch).performClick()
        type(activity.findViewById(R.id.searchView), "CARL")
        assertEquals(1, list.adapter!!.itemCount)
        type(activity.findViewById(R.id.searchView), "4444")
        // Search matches numbers as well as names.
        assertEquals("phil gee", (list.row(0).findViewById<TextView>(R.id.displayName)).text)
        type(activity.findViewById(R.id.searchView), "")
        assertEquals(3, list.adapter!!.itemCount)
    }
}
