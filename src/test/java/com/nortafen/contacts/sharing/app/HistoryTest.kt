/*
 * Exercises the History tab for a signed-in user who has one sent share and one received share. It
 * checks each ViewPager2 page's list, saving a received share into the phone's contacts, how a
 * reused row handles the photo, and search. historyTab seeds fake phone contacts, users and
 * shares, opens MainActivity, selects History on the static bottomNavView and keeps the shown
 * HistoryFragment in the history field. page then switches the pager and waits for that page's
 * list. Every test must call historyTab first, because page and text read the lateinit history
 * field.
 */
package com.nortafen.contacts.sharing.app

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.amplifyframework.datastore.generated.model.UserContactSharing
import com.nortafen.contacts.sharing.app.activities.MainActivity
import com.nortafen.contacts.sharing.app.fragments.HistoryFragment
import com.nortafen.contacts.sharing.app.utils.Helper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class HistoryTest : AppTest() {
    private lateinit var history: HistoryFragment
    private lateinit var phone: FakeContactsProvider

    /**
     * samImage becomes the second user's image key. more runs after the two default shares and
     * before the activity starts, and receives the signed-in user, so any records it adds already
     * exist when the tab first loads.
     */
    private fun historyTab(samImage: String? = null, more: (UserContactSharing) -> Unit = {}) {
        phone = phoneContacts("Ann Bee" to "+1 555 000 1111")
        val sam = user("Sam", "+15550007777", image = samImage)
        val me = user("Me", "+15550009999", signIn = true)
        // The signed-in user sends one contact, and the next line receives two. Page 0 (sent) and
        // page 1 (received) therefore each start with exactly one row.
        share(me, sam, 1_700_000_000_000, "ann bee" to "+15550001111")
        share(sam, me, 1_700_100_000_000, "dora fay" to "+15550005555", "eve gee" to "+15550006666")
        more(me)
        val activity = mainActivity()
        // Setting the selected item takes the same path as a tap. The fragment swap is not
        // immediate, which is why the wait follows.
        MainActivity.bottomNavView.selectedItemId = R.id.actionHistory
        waitFor("the History tab") {
            activity.supportFragmentManager.findFragmentById(R.id.mainActivityFragmentContainer) is HistoryFragment
        }
        history = activity.supportFragmentManager.findFragmentById(R.id.mainActivityFragmentContainer) as HistoryFragment
    }

    /** The list of a page, once it shows the given number of rows. */
    private fun page(index: Int, rows: Int): RecyclerView {
        history.requireView().findViewById<ViewPager2>(R.id.viewPager).currentItem = index
        lateinit var list: RecyclerView
        waitFor("page $index") {
            // "f" plus the item id is the tag FragmentStateAdapter gives its page fragments, and
            // the default item id is the position.
            val page: Fragment? = history.childFragmentManager.findFragmentByTag("f$index")
            // The list is captured inside the condition, so the one returned is the list whose
            // adapter reached the expected count. A page that is not yet created leaves the chain
            // null, and the wait goes on.
            page?.view?.findViewById<RecyclerView>(R.id.rvContacts)?.also { list = it }?.adapter?.itemCount == rows
        }
        return list
    }

    private fun RecyclerView.text(row: Int, id: Int) = row(row).findViewById<TextView>(id).text.toString()

    @Test
    fun historyListsSharedAndReceivedWithDateAndSize() {
        historyTab()
        var list = page(0, 1)
        assertEquals("Sam", list.text(0, R.id.tvName))
        assertEquals(Helper.getAwsDate(1_700_000_000_000), list.text(0, R.id.tvDateTime))
        // The size column is the byte length of the stored vCard, keyed by the sender's number,
        // "contacts" and the share timestamp, followed by " B".
        assertEquals("${backend.file("+15550009999/contacts/1700000000000.vcf").size} B", list.text(0, R.id.tvSize))

        list = page(1, 1)
        assertEquals("Sam", list.text(0, R.id.tvName))
        assertEquals(Helper.getAwsDate(1_700_100_000_000), list.text(0, R.id.tvDateTime))
        assertEquals("${backend.file("+15550007777/contacts/1700100000000.vcf").size} B", list.text(0, R.id.tvSize))

        list.row(0).findViewById<View>(R.id.btnViewDownload).performClick()
        waitFor("the saved message") { ShadowToast.getTextOfLatestToast() == "2 contacts saved" }
        // The seeded contact stays first in phone.phones. Dropping one entry leaves exactly the
        // two received contacts, in the order the file lists them.
        assertEquals(listOf("dora fay" to "+15550005555", "eve gee" to "+15550006666"), phone.phones.drop(1))
    }

    @Test
    fun aRecycledRowOfAUserWithoutPhotoDropsThePreviousPhoto() {
        // A third user is added with one share each way at a later timestamp, so both pages hold
        // two rows. The test expects the new user at position 0 and the user with the photo at
        // position 1.
        historyTab(photo("+15550007777/profileImage/sam.png")) { me ->
            val tom = user("Tom", "+15550008888")
            share(me, tom, 1_700_200_000_000, "ann bee" to "+15550001111")
            share(tom, me, 1_700_200_000_000, "ann bee" to "+15550001111")
        }
        // Drawables are compared by constantState because every getDrawable call returns a new
        // instance, while the shared state identifies the placeholder.
        val placeholder = ContextCompat.getDrawable(history.requireContext(), R.drawable.eclipse)!!.constantState
        for (index in 0..1) {
            val list = page(index, 2)
            val samRow = list.getChildViewHolder(list.row(1))
            val photo = samRow.itemView.findViewById<ImageView>(R.id.ivContact)
            // The photo must load first so that the rebind below starts from a row that really
            // shows an image.
            waitFor("Sam's photo") { photo.drawable.constantState != placeholder }
            @Suppress("UNCHECKED_CAST")
            (list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(samRow, 0)
            // A condition that is always true only lets queued main-thread work, such as an image
            // load, run before the checks.
            waitFor("idle") { true }
            assertEquals("Tom", samRow.itemView.findViewById<TextView>(R.id.tvName).text)
            // The reused row must fall back to the placeholder, not keep the earlier user's photo.
            assertSame(placeholder, photo.drawable.constantState)
        }
    }

    @Test
    fun searchFiltersTheShownPageByName() {
        historyTab()
        val list = page(0, 1)
        history.requireView().findViewById<View>(R.id.btnSearch).performClick()
        type(history.requireView().findViewById(R.id.searchView), "zed")
        // A query that matches no name empties the list of the shown page.
        assertEquals(0, list.adapter!!.itemCount)
        // The empty-state layout is a sibling of the list inside the page view.
        assertEquals(View.VISIBLE, (list.parent as View).findViewById<View>(R.id.noDataLayout).visibility)
        // The capital query still matches, so name matching ignores case.
        type(history.requireView().findViewById(R.id.searchView), "SA")
        assertEquals(1, list.adapter!!.itemCount)
    }
}
