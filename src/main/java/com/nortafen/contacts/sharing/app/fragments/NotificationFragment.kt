/*
 * Shows share notifications from a Room-backed NotificationViewModel and refills that table from
 * the GraphQL backend each time the view is created. fetchShares lists every share addressed to
 * the user, fetches each sender's profile and inserts one ModelNotification per share; the
 * observed LiveData then redraws the list, so the network code never touches the adapter. Accept
 * and reject change a row's status by share id, and the change reaches the screen through the same
 * observer.
 */
package com.nortafen.contacts.sharing.app.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.amplifyframework.api.graphql.model.ModelQuery
import com.amplifyframework.core.Amplify
import com.amplifyframework.datastore.generated.model.ContactSharingWith
import com.amplifyframework.datastore.generated.model.UserContactSharing
import com.nortafen.contacts.sharing.app.adapters.AdapterNotifications
import com.nortafen.contacts.sharing.app.databinding.FragmentSharedContactsBinding
import com.nortafen.contacts.sharing.app.room.entities.ModelNotification
import com.nortafen.contacts.sharing.app.room.viewModels.NotificationViewModel
import com.nortafen.contacts.sharing.app.utils.AppConstant
import com.nortafen.contacts.sharing.app.utils.ContactsFile

/**
 * The Receive tab: the shares made to the signed-in user, kept in Room with the user's decision.
 * Accept saves the shared contacts to the phone; Reject only records the decision.
 */
class NotificationFragment : BaseFragment() {
    lateinit var mBinding: FragmentSharedContactsBinding
    private lateinit var viewModel: NotificationViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Set after the base attach; BaseFragment.onDetach clears it.
        isAttached = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentSharedContactsBinding.inflate(layoutInflater)
        setLoadingLayout(mBinding.loadingLayout.rlLoading)
        // Scoped to this fragment, so a new fragment instance gets its own view model.
        viewModel = ViewModelProvider(this)[NotificationViewModel::class.java]
        val adapter = AdapterNotifications { item, accepted -> if (accepted) accept(item) else reject(item) }
        mBinding.rvContacts.layoutManager = LinearLayoutManager(requireContext())
        mBinding.rvContacts.adapter = adapter
        // Tied to the view's lifecycle so updates stop when the view is destroyed and a recreated
        // view does not gain a second observer.
        viewModel.allCartItemsInViewModel.observe(viewLifecycleOwner) { items ->
            adapter.dataList = items
            adapter.notifyDataSetChanged()
            mBinding.noDataLayout.noDataChild.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        }
        // Started after the observer is in place, so rows inserted by the fetch show as they
        // arrive.
        fetchShares()
        return mBinding.root
    }

    /** Stores a row for each share to the signed-in user; rows already stored stay as they are. */
    private fun fetchShares() {
        // Without a signed-in user nothing is fetched, though rows already in Room still show.
        val user = sessionManager.user ?: return
        Amplify.API.query(
            ModelQuery.list(ContactSharingWith::class.java, ContactSharingWith.USER.eq(user.id)),
            { response ->
                response.data?.forEach { record ->
                    Amplify.API.query(ModelQuery.get(UserContactSharing::class.java, record.senderId),
                        { senderResponse ->
                            val sender = senderResponse.data ?: return@query
                            /**
                             * record.id becomes the row id that accept and reject later update.
                             */
                            viewModel.insert(ModelNotification(record.id, sender.name, sender.phone,
                                sender.image, record.fileKey, record.fileTime))
                        },
                        { error -> printLog("Sender lookup failed: $error") })
                }
            },
            { error -> printLog("Fetching shares failed: $error") })
    }

    private fun accept(item: ModelNotification) {
        // The accepted status is set from the callback handed to downloadAndSave rather than at
        // once.
        ContactsFile.downloadAndSave(this, item.fileKey) {
            viewModel.update(item.id, AppConstant.STATUS_ACCEPTED)
        }
    }

    private fun reject(item: ModelNotification) {
        // No file is fetched; only the status changes.
        viewModel.update(item.id, AppConstant.STATUS_REJECTED)
    }

    companion object {
        private const val ARG_DATA = "position"

        fun newInstance(index: Int): NotificationFragment {
            val fragment = NotificationFragment()
            fragment.arguments = Bundle().apply { putInt(ARG_DATA, index) }
            return fragment
        }
    }
}
