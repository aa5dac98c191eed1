/*
 * Shows a thread's files and links as a list. initialize hands the thread id from the fragment's
 * arguments to the view model, and setupViews attaches a ThreadAttachmentsAdapter to the list and
 * observes the view model's paged attachments.
 */
package com.branelor.rooms.message_thread.ui

import androidx.fragment.app.viewModels
import app.clicks.ClickDispatcher
import app.ui.DataObserver
import app.ui.binding.AttachmentsBindingBase
import app.ui.util.BaseBindingFragment
import app.ui.util.BaseViewModel
import com.branelor.rooms.message_thread.ui.adapters.ThreadAttachmentsAdapter
import com.branelor.solonia.R
import messages.MessagesThreadMembersArgs

/**
 * The files and links sent in a chat thread ("threadId").
 */
class MessagesThreadAttachmentsFragment : BaseBindingFragment<AttachmentsBindingBase>() {

    val viewModel: MessagesThreadAttachmentsViewModel by viewModels { getViewModelFactory() }

    lateinit var adapter: ThreadAttachmentsAdapter

    override fun getLayoutId() = R.layout.messages_thread_attachments_fragment

    override fun getBaseViewModel(): BaseViewModel = viewModel

    override fun setupViews() {
        adapter = ThreadAttachmentsAdapter()
        getBinding().list.adapter = adapter
        // The view's lifecycle owner is used, so updates stop when the view is destroyed and start
        // again for a new view.
        viewModel.attachments.observe(viewLifecycleOwner, DataObserver(this))
        getBinding().toolbar.setNavigationOnClickListener(ClickDispatcher(this))
    }

    override fun initialize() {
        // requireArguments throws if the fragment has no arguments. The view model ignores an id
        // equal to the one it already holds.
        viewModel.setThreadId(MessagesThreadMembersArgs.fromBundle(requireArguments()).threadId)
    }
}
