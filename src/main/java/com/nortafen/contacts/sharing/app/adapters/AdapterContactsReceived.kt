/*
 * Binds each ModelReceivedContacts row and reports taps through OnItemClickListener, passing the
 * tapped view, the current position and the item's toString() text. dataList is a public var that
 * callers replace directly.
 */
package com.nortafen.contacts.sharing.app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.nortafen.contacts.sharing.app.R
import com.nortafen.contacts.sharing.app.callBacks.OnItemClickListener
import com.nortafen.contacts.sharing.app.databinding.RowReceiveContactsSaveBinding
import com.nortafen.contacts.sharing.app.models.ModelReceivedContacts
import com.nortafen.contacts.sharing.app.utils.Helper

/** Received shares in rows of row_receive_contacts_save: the sender, the date and the size. */
class AdapterContactsReceived(
    var dataList: List<ModelReceivedContacts>,
    private val onItemClickListener: OnItemClickListener
) : RecyclerView.Adapter<AdapterContactsReceived.MyViewHolder>() {

    inner class MyViewHolder(val binding: RowReceiveContactsSaveBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        MyViewHolder(RowReceiveContactsSaveBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = dataList.size

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val model = dataList[position]
        holder.binding.tvName.text = model.user.name
        holder.binding.tvDateTime.text = model.dateTime
        // Shows the raw size with a B suffix and no unit scaling, so 2048 shows as 2048 B.
        holder.binding.tvSize.text = "${model.size} B"
        // Only null skips the load, so an empty image string still goes to Helper.getImageUrl. The
        // else branch cancels any Glide request still pending on the recycled view before it sets
        // the placeholder.
        if (model.user.image != null) {
            Glide.with(holder.binding.ivContact).load(Helper.getImageUrl(model.user.image))
                .placeholder(R.drawable.eclipse).into(holder.binding.ivContact)
        } else {
            Glide.with(holder.binding.ivContact).clear(holder.binding.ivContact)
            holder.binding.ivContact.setImageResource(R.drawable.eclipse)
        }
        // Position and item are read when the tap happens, not at bind time. The row and the
        // download button share this one listener, so the view argument tells them apart.
        val click = View.OnClickListener { v ->
            onItemClickListener.onItemClick(v, holder.adapterPosition, dataList[holder.adapterPosition].toString())
        }
        holder.binding.root.setOnClickListener(click)
        holder.binding.btnViewDownload.setOnClickListener(click)
    }
}
