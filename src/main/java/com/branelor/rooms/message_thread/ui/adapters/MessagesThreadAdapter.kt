/*
 * Shows a thread's messages, each row with its own nested attachments list. The view model is set
 * as every row's handler. Each row gets an AttachmentListAdapter when it is created, and that
 * adapter receives the message's attachments on every bind.
 */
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
import models.MessageUI

/**
 * A thread's messages; a row's status label goes to the view model (send again).
 */
class MessagesThreadAdapter(private val viewModel: MessageThreadViewModel) :
    BaseBindingAdapter<MessageUI, BindingViewHolder>(MessageDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val binding = DataBindingUtil.inflate<MessageItemBindingBase>(
            LayoutInflater.from(parent.context), R.layout.message_item, parent, false
        )
        // Set once per created row, since every row shares the same view model as handler.
        binding.setHandler(viewModel)
        // Created with the row and reused on every later bind of that row.
        binding.attachmentsList.adapter = AttachmentListAdapter()
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val binding = DataBindingUtil.getBinding<MessageItemBindingBase>(holder.itemView)!!
        // A null item is bound as is and passes a null list to the nested adapter, which
        // ListAdapter treats as empty.
        val item = getItem(position)
        binding.setItem(item)
        (binding.attachmentsList.adapter as AttachmentListAdapter).submitList(item?.attachments)
    }

    object MessageDiff : DiffUtil.ItemCallback<MessageUI>() {
        /**
         * Rows match by message id, and equals decides whether a matched row is redrawn.
         */
        override fun areItemsTheSame(oldItem: MessageUI, newItem: MessageUI) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: MessageUI, newItem: MessageUI) = oldItem == newItem
    }
}
