/*
 * Loads the share records in which the signed-in user is sender or receiver, as the type argument
 * decides, joins each with its file size from Storage and, for received ones, with the sender's
 * profile, then shows them filtered by name. Loading runs as nested callbacks: the GraphQL list,
 * then a Storage listing, then for received records one waiting lookup per sender, before the UI
 * thread draws. The loaded rows and the query stay in fields, so show can redraw without fetching
 * again. Download taps resolve the row's file key and hand it to ContactsFile.
 */
package com.nortafen.contacts.sharing.app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils
import com.amplifyframework.api.graphql.model.ModelQuery
import com.amplifyframework.core.Amplify
import com.amplifyframework.core.model.query.predicate.QueryPredicate
import com.amplifyframework.datastore.generated.model.ContactSharingWith
import com.amplifyframework.datastore.generated.model.UserContactSharing
import com.nortafen.contacts.sharing.app.R
import com.nortafen.contacts.sharing.app.adapters.AdapterContactsReceived
import com.nortafen.contacts.sharing.app.adapters.AdapterContactsShared
import com.nortafen.contacts.sharing.app.callBacks.OnItemClickListener
import com.nortafen.contacts.sharing.app.databinding.FragmentSharedContactsBinding
import com.nortafen.contacts.sharing.app.models.MessageEvent
import com.nortafen.contacts.sharing.app.models.ModelReceivedContacts
import com.nortafen.contacts.sharing.app.models.ModelSharingContactWith
import com.nortafen.contacts.sharing.app.utils.ContactsFile
import com.nortafen.contacts.sharing.app.utils.Helper
import java.util.concurrent.CompletableFuture

/**
 * A page of the History tab, newest first: the shares the user sent (receiver shown), or those
 * the user received (sender shown), each with its date and file size; the download button saves
 * the file's contacts to the phone.
 */
class HistoryListFragment : BaseFragment(), OnItemClickListener {
    lateinit var mBinding: FragmentSharedContactsBinding
    /**
     * Only the list matching isShared is ever filled.
     */
    private var shared = listOf<ModelSharingContactWith>()
    private var received = listOf<ModelReceivedContacts>()
    /**
     * Set by the History tab's search box.
     */
    private var query = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentSharedContactsBinding.inflate(layoutInflater)
        setLoadingLayout(mBinding.loadingLayout.rlLoading)
        mBinding.rvContacts.layoutManager = LinearLayoutManager(requireContext())
        load()
        return mBinding.root
    }

    /**
     * Reads the type given to newInstance; requireArguments throws if the fragment was made
     * without arguments.
     */
    private fun isShared() = requireArguments().getInt(ARG_TYPE) == SHARED

    private fun load() {
        // Without a signed-in user nothing loads and the overlay stays hidden.
        val user = sessionManager.user ?: return
        showLoading()
        // Sent shares are those whose SENDER_ID is the user; received ones are those whose USER is
        // the user.
        val filter: QueryPredicate = if (isShared()) ContactSharingWith.SENDER_ID.eq(user.id)
        else ContactSharingWith.USER.eq(user.id)
        Amplify.API.query(ModelQuery.list(ContactSharingWith::class.java, filter),
            { response ->
                val records = response.data?.sortedByDescending { it.fileTime.toLong() } ?: emptyList()
                // Lists from the root path so every uploaded file's size is at hand; a record
                // whose key is not in the listing shows a size of "0".
                Amplify.Storage.list("", { files ->
                    val sizes = files.items.associate { it.key to it.size.toString() }
                    if (isShared()) {
                        shared = records.map { ModelSharingContactWith(it, sizes[it.fileKey] ?: "0") }
                    } else {
                        received = records.mapNotNull { record ->
                            val sender = querySender(record.senderId) ?: return@mapNotNull null
                            ModelReceivedContacts(sender, sizes[record.fileKey] ?: "0",
                                Helper.getAwsDate(record.fileTime.toLong()), record)
                        }
                    }
                    // The view may be gone by the time the callbacks finish, e.g. after the user
                    // leaves the tab; then the rows are only kept in the fields.
                    ThreadUtils.runOnUiThread { if (view != null) { hideLoading(); show() } }
                }, { error -> showFailure(error.message) })
            },
            { error -> showFailure(error.message) })
    }

    private fun querySender(id: String): UserContactSharing? {
        // Turns the callback query into a waiting call: get returns once either callback completes
        // the future, and a failed query yields null rather than an exception.
        val result = CompletableFuture<UserContactSharing?>()
        Amplify.API.query(ModelQuery.get(UserContactSharing::class.java, id),
            { result.complete(it.data) }, { result.complete(null) })
        return result.get()
    }

    /** The search query of the History tab: filters this page by name. */
    fun onMessageEvent(event: MessageEvent) {
        // Stored even when there is no view yet, so show applies it on its next run.
        query = event.searchString.trim()
        if (view != null) show()
    }

    private fun show() {
        val count = if (isShared()) {
            // Case-insensitive substring match on the receiver's name.
            val rows = shared.filter { it.sharingWithCloudModel.user.name.contains(query, true) }
            // A new adapter each time rather than an update of the old one; onItemClick reads rows
            // back from it, so positions refer to the filtered rows.
            mBinding.rvContacts.adapter = AdapterContactsShared(requireContext(), rows)
                .apply { setOnItemClickListener(this@HistoryListFragment) }
            rows.size
        } else {
            val rows = received.filter { it.user.name.contains(query, true) }
            mBinding.rvContacts.adapter = AdapterContactsReceived(rows, this)
            rows.size
        }
        // Counts the filtered rows, so a search with no matches shows the empty view too.
        mBinding.noDataLayout.noDataChild.visibility = if (count == 0) View.VISIBLE else View.GONE
    }

    override fun onItemClick(view: View, position: Int, data: String) {
        // Taps on any other view in a row are ignored.
        if (view.id != R.id.btnViewDownload) return
        val key = if (isShared()) (mBinding.rvContacts.adapter as AdapterContactsShared).dataList[position]
            .sharingWithCloudModel.fileKey
        else (mBinding.rvContacts.adapter as AdapterContactsReceived).dataList[position].contactSharingWith.fileKey
        // Same download path as Accept in NotificationFragment, with no follow-up callback.
        ContactsFile.downloadAndSave(this, key)
    }

    companion object {
        private const val ARG_TYPE = "type"
        /**
         * Values of the type argument; isShared treats anything but SHARED as received.
         */
        const val SHARED = 0
        const val RECEIVED = 1

        fun newInstance(type: Int): HistoryListFragment {
            val fragment = HistoryListFragment()
            fragment.arguments = Bundle().apply { putInt(ARG_TYPE, type) }
            return fragment
        }
    }
}
