/*
 * Lists ModelNotification entries and starts empty until dataList is assigned. Each Accept or
 * Reject tap goes to onDecision with true or false. The adapter never changes an item's status
 * itself, so a row flips to its final state only after the caller updates the data and the row is
 * bound again.
 */
package com.nortafen.contacts.sharing.app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.nortafen.contacts.sharing.app.R
import com.nortafen.contacts.sharing.app.databinding.RowNotificationsBinding
import com.nortafen.contacts.sharing.app.room.entities.ModelNotification
import com.nortafen.contacts.sharing.app.utils.AppConstant
import com.nortafen.contacts.sharing.app.utils.Helper

/** Incoming shares: Accept and Reject until decided, then the decision. */
class AdapterNotifications(
    private val onDecision: (ModelNotification, accepted: Boolean) -> Unit
) : RecyclerView.Adapter<AdapterNotifications.MyViewHolder>() {
    var dataList: List<ModelNotification> = emptyList()

    inner class MyViewHolder(val binding: RowNotificationsBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        MyViewHolder(RowNotificationsBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = dataList.size

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = dataList[position]
        val binding = holder.binding
        binding.userNameNoti.text = item.senderName
        binding.userPhoneNumber.text = item.senderPhone
        // fileTime must hold a whole number, because toLong throws NumberFormatException
        // otherwise. The resulting Long goes to Helper.getAwsDate for display.
        binding.notificationMessage.text =
            "Shared contacts with you on ${Helper.getAwsDate(item.fileTime.toLong())}"
        // Unlike the received-contacts list, an empty image string counts here as no image, and
        // the view gets the placeholder.
        if (!item.senderImage.isNullOrEmpty()) {
            Glide.with(binding.ivUserImage).load(Helper.getImageUrl(item.senderImage))
                .placeholder(R.drawable.eclipse).into(binding.ivUserImage)
        } else {
            Glide.with(binding.ivUserImage).clear(binding.ivUserImage)
            binding.ivUserImage.setImageResource(R.drawable.eclipse)
        }
        // An empty status means undecided: the Accept and Reject group shows and the final status
        // hides. Any non-empty status swaps the two.
        val decided = item.status.isNotEmpty()
        binding.rlStatuses.visibility = if (decided) View.GONE else View.VISIBLE
        binding.rlFinalStatus.visibility = if (decided) View.VISIBLE else View.GONE
        binding.finalStatus.text = item.status
        // Only an exact match with STATUS_ACCEPTED gets the accepted colour. Every other status,
        // including an empty one on a hidden view, gets the rejected colour.
        binding.finalStatus.setTextColor(ContextCompat.getColor(binding.root.context,
            if (item.status == AppConstant.STATUS_ACCEPTED) R.color.accepted else R.color.rejected))
        binding.btnAccept.setOnClickListener { onDecision(item, true) }
        binding.btnReject.setOnClickListener { onDecision(item, false) }
    }
}
