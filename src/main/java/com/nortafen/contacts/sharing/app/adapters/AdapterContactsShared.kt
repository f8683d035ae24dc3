/*
 * Binds a list of shared-contact records to rows that show the sharer's name, the formatted file
 * time, the size in bytes and a photo. The list is kept as given and indexed directly by row
 * position. One OnItemClickListener, set after construction, receives clicks from both the whole
 * row and its view/download button.
 */
package com.nortafen.contacts.sharing.app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.nortafen.contacts.sharing.app.R
import com.nortafen.contacts.sharing.app.callBacks.OnItemClickListener
import com.nortafen.contacts.sharing.app.databinding.RowReceiveContactsSaveBinding
import com.nortafen.contacts.sharing.app.models.ModelSharingContactWith
import com.nortafen.contacts.sharing.app.utils.Helper
import com.bumptech.glide.Glide

class AdapterContactsShared(
    var mContext: Context,
    var dataList: List<ModelSharingContactWith>
) : RecyclerView.Adapter<AdapterContactsShared.MyViewHolder>() {
    /**
     * Stays null until setOnItemClickListener is called, and any click before that is ignored.
     */
    internal var mOnItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = onItemClickListener
    }

    inner class MyViewHolder(val binding: RowReceiveContactsSaveBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        init {
            // The root and the button report to the same onClick, so the listener tells them apart
            // by the View it receives.
            binding.root.setOnClickListener(this)
            binding.btnViewDownload.setOnClickListener(this)

        }

        override fun onClick(v: View) {
            if (mOnItemClickListener != null) {
                // The third argument is the model's toString result, not individual fields.
                mOnItemClickListener!!.onItemClick(v, adapterPosition, dataList[adapterPosition].toString())
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = RowReceiveContactsSaveBinding.inflate(LayoutInflater.from(mContext),parent,false)
        return MyViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val model = dataList[position]
        holder.binding.tvName.setText(model.sharingWithCloudModel.user.name)
        holder.binding.tvDateTime.setText(Helper.getAwsDate(model.sharingWithCloudModel.fileTime.toLong()))
            // The size is shown raw with a B suffix, for example 2048 shows as "2048 B", with no
            // scaling to KB.
            holder.binding.tvSize.setText("${model.size} B")
            // Glide is called only when an image is set; the placeholder shows while it loads. A
            // recycled row of a user without an image drops the previous user's photo.
            if (model.sharingWithCloudModel.user.image != null) {
                Glide.with(mContext).load(Helper.getImageUrl(model.sharingWithCloudModel.user.image))
                    .placeholder(R.drawable.eclipse).into(holder.binding.ivContact)

            } else {
                Glide.with(mContext).clear(holder.binding.ivContact)
                holder.binding.ivContact.setImageResource(R.drawable.eclipse)
            }

    }


}
