package com.branelor.rooms.message_thread.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import app.ui.binding.MessageItemBindingBase
import com.branelor.rooms.message_thread.ui.MessageThreadViewModel
import com.branelor.solonia.R
import core_ui.adapter.BaseBindingAdapter
import core_ui.adapter.BindingViewHolder
import models.AttachmentItem

/**
 * A thread's messages; a row's status label goes to the view model (send again).
 */
class MessagesThreadAdapter(private val viewModel: MessageThreadViewModel) :
    BaseBindingAdapter<AttachmentItem, BindingViewHolder>(MessageDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val binding = DataBindingUtil.inflate<MessageItemBindingBase>(
            LayoutInflater.from(parent.context), R.layout.message_item, parent, false
        )
        binding.setHandler(viewModel)
        binding.attachmentsList.adapter = AttachmentListAdapter()
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val binding = DataBindingUtil.getBinding<MessageItemBindingBase>(holder.itemView)!!
        val item = getItem(position)
        binding.setItem(item)
        (binding.attachmentsList.adapter as AttachmentListAdapter).submitList(item?.attachments)
    }

    object MessageDiff : DiffUtil.ItemCallback<AttachmentItem>() {
        override fun areItemsTheSame(oldItem: AttachmentItem, newItem: AttachmentItem) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: AttachmentItem, newItem: AttachmentItem) = oldItem == newItem
    }
}
