/*
 * Lists a thread's members. initialize reads the thread id from the fragment's arguments and
 * passes it to the view model's setThreadIdCoroutine. setupViews feeds the view model's members
 * into a MembersAdapter through a DataObserver.
 */
package com.branelor.rooms.message_thread.ui

import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.clicks.ClickDispatcher
import app.ui.DataObserver
import app.ui.binding.MembersBindingBase
import app.ui.util.BaseBindingFragment
import app.ui.util.BaseViewModel
import com.branelor.solonia.R
import kotlinx.coroutines.launch
import members.MembersAdapter
import messages.MessagesThreadMembersArgs
import messages.MessagesThreadMembersViewModel
import messages.setThreadIdCoroutine

/**
 * The members of a chat thread ("threadId"), staff first.
 */
class MessagesThreadMembersFragment : BaseBindingFragment<MembersBindingBase>() {

    val viewModel: MessagesThreadMembersViewModel by viewModels { getViewModelFactory() }

    override fun getLayoutId() = R.layout.messages_thread_members_fragment

    override fun getBaseViewModel(): BaseViewModel = viewModel

    override fun setupViews() {
        val adapter = MembersAdapter()
        getBinding().list.adapter = adapter
        viewModel.members.observe(viewLifecycleOwner, DataObserver(adapter))
        getBinding().toolbar.setNavigationOnClickListener(ClickDispatcher(this))
    }

    override fun initialize() {
        val threadId = MessagesThreadMembersArgs.fromBundle(requireArguments()).threadId
        // Launched in viewModelScope, not the view's scope, so the suspend call keeps running
        // through a view re-creation. It is cancelled only when the view model is cleared.
        viewModel.viewModelScope.launch { viewModel.setThreadIdCoroutine(threadId) }
    }
}
