/*
 * Shows attachment rows through two adapters that share one row layout and one bind step.
 * AttachmentListAdapter takes whole lists, while ThreadAttachmentsAdapter extends
 * BaseBindingAdapter and serves the thread's paged attachments. Both compare items with
 * AttachmentDiff and delegate to the companion's createRow and bindRow, so a change to a row's
 * look or tap behaviour belongs there.
 */
package com.branelor.rooms.message_thread.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.navigation.findNavController
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.ui.binding2.ContentBinding
import attachments.AttachmentModel
import com.branelor.attachments.AttachmentViewerFragment
import com.branelor.solonia.R
import core_ui.adapter.BaseBindingAdapter
import core_ui.adapter.BindingViewHolder

/**
 * Attachment rows (icon and name): a message's or a submission's attachments.
 */
class AttachmentListAdapter : ListAdapter<AttachmentModel, BindingViewHolder>(AttachmentDiff) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = createRow(parent)

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) = bindRow(holder, getItem(position))

    object AttachmentDiff : DiffUtil.ItemCallback<AttachmentModel>() {
        // Rows match by attachment id. A matched row is redrawn only when equals reports a change.
        override fun areItemsTheSame(oldItem: AttachmentModel, newItem: AttachmentModel) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: AttachmentModel, newItem: AttachmentModel) = oldItem == newItem
    }

    companion object {
        fun createRow(parent: ViewGroup) = BindingViewHolder(
            DataBindingUtil.inflate<ContentBinding>(LayoutInflater.from(parent.context), R.layout.link_preview_item, parent, false)
        )

        /** A row shows its attachment; a tap opens the attachment's viewer. */
        fun bindRow(holder: BindingViewHolder, attachment: AttachmentModel?) {
            // The row was inflated through DataBindingUtil in createRow, so its binding is
            // expected here; the !! throws otherwise. A null attachment is bound as is.
            DataBindingUtil.getBinding<ContentBinding>(holder.itemView)!!.setItem(attachment)
            // The listener is set again on every bind, so a recycled row opens the attachment it
            // shows now. A tap on a row bound to null does nothing.
            holder.itemView.setOnClickListener { row ->
                attachment?.let {
                    // findNavController on the row finds the NavController of the hierarchy that
                    // holds the list.
                    row.findNavController().navigate(R.id.attachment_viewer_nav_graph, AttachmentViewerFragment.buildArguments(it))
                }
            }
        }
    }
}

/**
 * A thread's attachments, a page at a time.
 */
class ThreadAttachmentsAdapter : BaseBindingAdapter<AttachmentModel, BindingViewHolder>(AttachmentListAdapter.AttachmentDiff) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AttachmentListAdapter.createRow(parent)

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) =
        AttachmentListAdapter.bindRow(holder, getItem(position))
}
