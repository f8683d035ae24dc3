/*
 * Lists the phone's filtered contacts with tick boxes and lets the user choose a receiver, then
 * uploads the picked set. The flow runs share, then pickFromContacts or askForEmail, then
 * findReceiver, then showNotFound or confirm, and finally sendTo, each step dismissing its dialog
 * before the next opens. The picked contacts wait in MainActivity.contactsToShare between steps.
 * The selection flags live on the shared MainActivity.listOfFilteredContacts objects, so row taps,
 * selectAll and share all read the same state. Network callbacks hop back to the UI thread before
 * touching views.
 */
package com.nortafen.contacts.sharing.app.fragments

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alphabetik.Alphabetik
import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils
import com.amplifyframework.api.graphql.model.ModelMutation
import com.amplifyframework.api.graphql.model.ModelQuery
import com.amplifyframework.core.Amplify
import com.amplifyframework.datastore.generated.model.ContactSharingWith
import com.amplifyframework.datastore.generated.model.UserContactSharing
import com.bumptech.glide.Glide
import com.ferfalk.simplesearchview.SimpleSearchView
import com.nortafen.contacts.sharing.app.R
import com.nortafen.contacts.sharing.app.activities.MainActivity
import com.nortafen.contacts.sharing.app.adapters.AdapterContacts
import com.nortafen.contacts.sharing.app.databinding.DialogConfirmationBinding
import com.nortafen.contacts.sharing.app.databinding.EmailInputLayoutBinding
import com.nortafen.contacts.sharing.app.databinding.FragmentContactsBinding
import com.nortafen.contacts.sharing.app.databinding.FragmentContactsShareToBinding
import com.nortafen.contacts.sharing.app.databinding.ShareWithDlgLayoutBinding
import com.nortafen.contacts.sharing.app.databinding.UserNotFoundLayoutBinding
import com.nortafen.contacts.sharing.app.models.ContactsInfo
import com.nortafen.contacts.sharing.app.utils.AdsManager
import com.nortafen.contacts.sharing.app.utils.ContactsFile
import com.nortafen.contacts.sharing.app.utils.Helper

/**
 * The Contacts tab: the phone's contacts to pick from, and sharing the picked ones with another
 * user of the app, found by phone number or e-mail.
 */
class ContactsFragment : BaseFragment() {
    lateinit var mBinding: FragmentContactsBinding
    private lateinit var adapter: AdapterContacts

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Set after the base attach has fetched the session; BaseFragment clears it in onDetach.
        isAttached = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent, so container is not used and the returned root is attached by
        // whoever hosts the fragment.
        mBinding = FragmentContactsBinding.inflate(layoutInflater)
        // Must come before any showLoading call, or the overlay methods do nothing.
        setLoadingLayout(mBinding.loadingLayout.rlLoading)
        val contacts = MainActivity.listOfFilteredContacts
        // A tap flips the selected flag on the shared contact object itself, so the flag survives
        // search filtering and is what share later reads.
        adapter = AdapterContacts(contacts, true) { contact ->
            contact.selected = !contact.selected
            adapter.notifyDataSetChanged()
        }
        // Judged once on the unfiltered list; a search that leaves no rows does not bring this
        // view back.
        mBinding.noDataLayout.noDataChild.visibility = if (contacts.isEmpty()) View.VISIBLE else View.GONE
        bindList(mBinding.rvContacts, mBinding.searchView, mBinding.btnSearch, mBinding.alphSectionIndex, contacts, adapter)
        mBinding.radioBtnSelectAll.setOnCheckedChangeListener { _, checked -> selectAll(checked) }
        // Setting isChecked to the value it already has fires no change event, so the direct
        // selectAll call makes the button work even then; when the state does change selectAll
        // runs twice, which only sets the same flags again.
        mBinding.btnSelectAll.setOnClickListener { mBinding.radioBtnSelectAll.isChecked = true; selectAll(true) }
        mBinding.btnClearAll.setOnClickListener { mBinding.radioBtnSelectAll.isChecked = false; selectAll(false) }
        mBinding.fab.setOnClickListener { share() }
        AdsManager.getInstance(requireContext()).loadBannerAd(mBinding.lnrAdView, requireActivity())
        return mBinding.root
    }

    private fun selectAll(selected: Boolean) {
        // Changes the whole filtered list, not only the rows left by a current search, so hidden
        // contacts are selected too.
        MainActivity.listOfFilteredContacts.forEach { it.selected = selected }
        adapter.notifyDataSetChanged()
    }

    /**
     * Shows the list in the recycler view; the search view's query filters it by name or number,
     * and a tapped letter scrolls to the first name with it.
     */
    private fun bindList(
        recyclerView: RecyclerView, searchView: SimpleSearchView, btnSearch: ImageView,
        index: Alphabetik, contacts: List<ContactsInfo>, adapter: AdapterContacts
    ) {
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        btnSearch.setOnClickListener { searchView.showSearch() }
        searchView.setOnQueryTextListener(object : SimpleSearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {
                // Trimmed and lower-cased once; names are lower-cased per row but numbers are
                // matched as typed, so "ann" matches "Anna" and " 555 " matches any number
                // containing 555.
                val query = newText.trim().lowercase()
                // Always filters the list passed in, not the previous result, so deleting
                // characters widens the list again.
                adapter.dataList = contacts.filter { query in it.name.lowercase() || query in it.number }
                adapter.notifyDataSetChanged()
                return true
            }
        })
        index.onSectionIndexClickListener { _, _, letter ->
            val position = adapter.dataList.indexOfFirst { it.name.startsWith(letter, ignoreCase = true) }
            if (position >= 0) {
                (recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
            }
        }
    }

    private fun share() {
        // Reads the flags set by row taps and selectAll.
        val selected = MainActivity.listOfFilteredContacts.filter { it.selected }
        if (selected.isEmpty()) {
            Toast.makeText(requireContext(), "Please select contacts to share", Toast.LENGTH_LONG).show()
            return
        }
        // Copied into a new list so later ticking does not alter the set being shared; confirm and
        // sendTo read it from here.
        MainActivity.contactsToShare = ArrayList(selected)
        val binding = ShareWithDlgLayoutBinding.inflate(layoutInflater)
        val dialog = dialog(binding.root)
        binding.ivCross.setOnClickListener { dialog.dismiss() }
        binding.btnPhone.setOnClickListener {
            dialog.dismiss()
            // Dismissed first so only one dialog is shown at a time.
            pickFromContacts()
        }
        binding.btnMail.setOnClickListener {
            dialog.dismiss()
            askForEmail()
        }
        dialog.show()
    }

    /** The phone screen: your contacts, of which the tapped one's number receives the share. */
    private fun pickFromContacts() {
        val binding = FragmentContactsShareToBinding.inflate(layoutInflater)
        // A full-screen theme, unlike the small dialogs from dialog(), since this one holds a
        // whole contact list.
        val dialog = Dialog(requireContext(), android.R.style.Theme_Material_Light_NoActionBar)
        dialog.setContentView(binding.root)
        // MainActivity.listOfContacts rather than the filtered list used for picking what to
        // share.
        val contacts = MainActivity.listOfContacts
        bindList(binding.rvContacts, binding.searchView, binding.btnSearch, binding.alphSectionIndex, contacts,
            AdapterContacts(contacts, false) { contact ->
                dialog.dismiss()
                findReceiver(contact.number)
            })
        dialog.show()
    }

    private fun askForEmail() {
        val binding = EmailInputLayoutBinding.inflate(layoutInflater)
        val dialog = dialog(binding.root)
        binding.ivCross.setOnClickListener { dialog.dismiss() }
        binding.btnSend.setOnClickListener {
            val address = binding.etMail.text.toString().trim()
            // On an invalid address the dialog stays open so it can be corrected.
            if (!Patterns.EMAIL_ADDRESS.matcher(address).matches()) {
                Toast.makeText(requireContext(), "Please enter a valid email address", Toast.LENGTH_LONG).show()
            } else {
                dialog.dismiss()
                findReceiver(address)
            }
        }
        dialog.show()
    }

    private fun findReceiver(identifier: String) {
        showLoading()
        // Every matching user is returned; only the first is used, and a null or empty result
        // counts as not found.
        Amplify.API.query(
            ModelQuery.list(UserContactSharing::class.java, UserContactSharing.PHONE.eq(identifier)),
            { response ->
                val receiver = response.data?.firstOrNull()
                // The callback may run off the main thread, so views and dialogs are touched only
                // inside runOnUiThread; errors go through showFailure, which does the same.
                ThreadUtils.runOnUiThread {
                    hideLoading()
                    if (receiver == null) showNotFound(identifier) else confirm(receiver)
                }
            },
            { error -> showFailure(error.message) })
    }

    private fun showNotFound(identifier: String) {
        val binding = UserNotFoundLayoutBinding.inflate(layoutInflater)
        val dialog = dialog(binding.root)
        binding.etMail.text = "No user of the app has $identifier"
        binding.ivCross.setOnClickListener { dialog.dismiss() }
        binding.btnOk.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    private fun confirm(receiver: UserContactSharing) {
        val binding = DialogConfirmationBinding.inflate(layoutInflater)
        val dialog = dialog(binding.root)
        binding.tvName.text = receiver.name
        binding.tvNumber.text = receiver.phone
        // Counts the copied selection, e.g. 3 for three ticked rows.
        binding.tvContact.text = "${MainActivity.contactsToShare.size} contacts will be shared"
        // With no stored image the view keeps its layout image; the placeholder shows only while a
        // URL loads.
        if (!receiver.image.isNullOrEmpty()) {
            Glide.with(requireContext()).load(Helper.getImageUrl(receiver.image))
                .placeholder(R.drawable.eclipse).into(binding.ivContactDp)
        }
        binding.ivCross.setOnClickListener { dialog.dismiss() }
        binding.btnNo.setOnClickListener { dialog.dismiss() }
        binding.btnYes.setOnClickListener {
            dialog.dismiss()
            sendTo(receiver)
        }
        dialog.show()
    }

    /** Uploads the selection as a vCard and records the share for the receiver. */
    private fun sendTo(receiver: UserContactSharing) {
        val sender = sessionManager.user
        showLoading()
        // The file is written to the cache directory, and its name becomes the last part of the
        // storage key.
        val file = ContactsFile.write(requireContext().cacheDir, MainActivity.contactsToShare)
        // Keys group uploads under the sender's phone, as phone/contacts/file name; the record is
        // created only in the upload's success callback, so it never points at a file whose upload
        // failed.
        Amplify.Storage.uploadFile(sender.phone + "/contacts/" + file.name, file,
            { result ->
                val record = ContactSharingWith.builder()
                    .user(receiver)
                    .fileTime(System.currentTimeMillis().toString())
                    .fileKey(result.key)
                    .senderId(sender.id)
                    .build()
                Amplify.API.mutate(ModelMutation.create(record),
                    { response ->
                        if (response.hasErrors()) {
                            // GraphQL errors arrive in a response that reached the success
                            // callback, so they are checked here apart from the failure callback.
                            showFailure(response.errors.toString())
                        } else ThreadUtils.runOnUiThread {
                            hideLoading()
                            Toast.makeText(requireContext(), "Contacts shared with ${receiver.name}", Toast.LENGTH_LONG).show()
                            // Clears the radio and every flag so the next share starts from
                            // nothing ticked.
                            mBinding.radioBtnSelectAll.isChecked = false
                            selectAll(false)
                        }
                    },
                    { error -> showFailure(error.message) })
            },
            { error -> showFailure(error.message) })
    }

    private fun dialog(view: View): Dialog {
        val dialog = Dialog(requireContext())
        dialog.setContentView(view)
        return dialog
    }

    companion object {
        private const val ARG_DATA = "position"

        fun newInstance(index: Int): ContactsFragment {
            val fragment = ContactsFragment()
            fragment.arguments = Bundle().apply { putInt(ARG_DATA, index) }
            return fragment
        }
    }
}
