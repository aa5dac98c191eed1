/*
 * Shows the message threads from FeedViewModel in a list with tinted dividers. A create button is
 * routed through ClickDispatcher, and an observer feeds thread updates to the list. setupViews
 * builds the adapter and this wiring. initialize opens the thread named in the navigation
 * arguments by selecting it and sending an open event.
 */
package com.branelor.rooms.messages.list.ui

import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import app.ui.util.BaseBindingFragment
import app.ui.util.BaseViewModel
import app.clicks.ClickDispatcher
import com.branelor.solonia.R
import model.FeedItem
import app.databinding.feed.BaseChatBinding
import viewmodel.FeedViewModel
import messageslist.MessagesListAdapter
import messageslist.MessagesListArgs
import messageslist.OpenThreadEvent
import app.ui.DataObserver

class MessagesListFragment : BaseBindingFragment<BaseChatBinding>() {

    private val viewModel by viewModels<FeedViewModel> { getViewModelFactory() }
    private val navArgs by navArgs<MessagesListArgs>()
    /**
     * Assigned in setupViews, so reading it earlier throws.
     */
    lateinit var adapter: MessagesListAdapter

    companion object {
        private const val DEFAULT_POSITION = 0
    }

    override fun bindViewModel() {
        getBinding().setViewModel(viewModel)
    }

    override fun getBaseViewModel(): BaseViewModel {
        return viewModel
    }

    override fun getLayoutId(): Int {
        return R.layout.messages_list_fragment
    }

    override fun setupViews() {
        adapter = MessagesListAdapter(viewModel)
        val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.divider)
        // Without the drawable, the decoration keeps its default untinted divider.
        if (drawable != null) {
            // The colour is resolved with a null theme.
            drawable.setTint(resources.getColor(R.color.purple30, null))
            dividerItemDecoration.setDrawable(drawable)
        }
        getBinding().rvMessages.addItemDecoration(dividerItemDecoration)
        getBinding().rvMessages.setAdapter(adapter)
        getBinding().btnCreate.setOnClickListener(ClickDispatcher(this))
        // The threads reach the list while the view lives, so updates stop when it is destroyed.
        viewModel.messages.observe(viewLifecycleOwner, DataObserver(this))
    }

    override fun initialize() {
        // A null threadId leaves the list as it is.
        navArgs.threadId?.let {
            // The named thread opens once; coming back to the list (a new view) shows the list.
            if (viewModel.openedArgumentThreadId == it) return
            viewModel.openedArgumentThreadId = it
            // The thread is selected in the view model before the open event is sent, and that
            // event is built from a FeedItem holding only the id.
            viewModel.selectThread(it)

            // Open thread screen
            viewModel.sendEvent(OpenThreadEvent(viewModel.threadMapper.toThreadUI(
                FeedItem(it)
            )))
        }
    }
}
