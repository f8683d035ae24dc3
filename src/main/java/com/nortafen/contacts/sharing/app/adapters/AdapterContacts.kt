/*
 * dataList is a public var, so a caller that swaps the list or flips a contact's selected flag
 * must notify the adapter itself for the rows to redraw. Each row's tap hands that row's
 * ContactsInfo object to onClick.
 */
package com.nortafen.contacts.sharing.app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.nortafen.contacts.sharing.app.databinding.RowContactsBinding
import com.nortafen.contacts.sharing.app.models.ContactsInfo

/**
 * The phone's contacts in rows of row_contacts: the photo, or the contact's coloured circle with
 * its initial; with showSelection, the select mark.
 */
class AdapterContacts(
    var dataList: List<ContactsInfo>,
    private val showSelection: Boolean,
    private val onClick: (ContactsInfo) -> Unit
) : RecyclerView.Adapter<AdapterContacts.MyViewHolder>() {

    inner class MyViewHolder(val binding: RowContactsBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        MyViewHolder(RowContactsBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = dataList.size

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val contact = dataList[position]
        val binding = holder.binding
        binding.displayName.text = contact.name
        binding.phoneNumber.text = contact.number
        // Both branches set the image, the circle background and the initial text, so that a
        // recycled row doesn't keep the previous contact's values.
        if (contact.photo.isNotEmpty()) {
            Glide.with(binding.ivContact).load(contact.photo).into(binding.ivContact)
            binding.rlContact.background = null
            binding.tvContact.text = ""
        } else {
            binding.ivContact.setImageDrawable(null)
            binding.rlContact.background = contact.drawable
            // A name such as anna shows A. An empty name gives an empty string, since take(1) of
            // an empty string is empty.
            binding.tvContact.text = contact.name.take(1).uppercase()
        }
        binding.radioBtnSelect.visibility = if (showSelection) View.VISIBLE else View.GONE
        binding.radioBtnSelect.setImageResource(
            if (contact.selected) android.R.drawable.checkbox_on_background
            else android.R.drawable.checkbox_off_background
        )
        // The lambda captures the contact bound here, so the callback gets this row's object
        // rather than one looked up by position later.
        binding.root.setOnClickListener { onClick(contact) }
    }
}
