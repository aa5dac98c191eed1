/*
 * Runs the chat thread screen. initialize either opens the thread named by the "threadId" argument
 * or, without one, loads attendees to pick recipients from. setupViews binds the view model's
 * messages, attendees and selected participants to the lists and the chip group. It also sends the
 * view model's navigation, resend-or-delete and status events to navigation, a bottom sheet or a
 * snackbar. The header and the menu items read threadDetail's current value, so they act only once
 * it holds a thread.
 */
package com.branelor.rooms.message_thread.ui

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.clicks.ClickDispatcher
import app.main.activity.FragmentObserver
import app.ui.binding.MessageThreadBindingBase
import app.ui.binding.ResendDeleteBindingBase
import app.ui.util.BaseBindingFragment
import app.ui.util.BaseViewModel
import app.ui.util.showStatusSnackbar
import com.branelor.rooms.message_thread.ui.adapters.MessagesThreadAdapter
import com.branelor.rooms.message_thread.ui.sender_box.SenderCenterBox
import com.branelor.solonia.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.chip.Chip
import kotlinx.coroutines.launch
import members.MembersAdapter
import messages.ActionMessageThreadToAttachments
import messages.ActionMessagesThreadToMembers
import models.MessageUI

/**
 * A chat thread: opened with a "threadId" it shows the thread's messages (newest at the bottom);
 * without one the user picks recipients among the class's attendees and the first message creates
 * the thread. The header opens the members, the toolbar menu the members or the attachments; a
 * message that failed to send offers to be sent again or deleted.
 */
class MessagesThreadFragment : BaseBindingFragment<MessageThreadBindingBase>() {

    val viewModel: MessageThreadViewModel by viewModels { getViewModelFactory() }

    lateinit var messagesThreadAdapter: MessagesThreadAdapter

    override fun getLayoutId() = R.layout.message_thread_fragment

    override fun getBaseViewModel(): BaseViewModel = viewModel

    override fun bindViewModel() {
        getBinding().setViewModel(viewModel)
        getBinding().setMaxCount(MAX_HEADER_NAMES)
    }

    override fun setupViews() {
        val binding = getBinding()
        // The third argument reverses the layout, putting position 0 at the bottom. The newest
        // message must therefore come first in the list to appear at the bottom.
        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, true)
        messagesThreadAdapter = MessagesThreadAdapter(viewModel)
        binding.recipientList.layoutManager = layoutManager
        binding.recipientList.adapter = messagesThreadAdapter
        viewModel.messages.observe(viewLifecycleOwner, FragmentObserver(this, layoutManager))

        // Tapping an attendee toggles them in the view model's selection, and the observer below
        // turns that selection into chips.
        val recipientsAdapter = MembersAdapter { viewModel.toggleParticipant(it) }
        binding.messageList.adapter = recipientsAdapter
        viewModel.attendees.observe(viewLifecycleOwner) { recipientsAdapter.submitList(it) }
        // asLiveData collects the selectedParticipants flow only while the view lifecycle is
        // active. Each emission clears the chip group and rebuilds it, one chip per participant in
        // list order, so no stale chips remain.
        viewModel.selectedParticipants.asLiveData().observe(viewLifecycleOwner) { selected ->
            binding.setSelectedCount(selected.size)
            binding.chipGroup.removeAllViews()
            selected.forEach { participant ->
                binding.chipGroup.addView(Chip(requireContext()).apply { text = participant.displayName })
            }
        }

        val send = ClickDispatcher(this)
        // A button tap in the send box reaches the fragment's click dispatcher, with the send box
        // as the clicked view.
        binding.senderBox.listener = SenderCenterBox.Listener { send.onClick(binding.senderBox) }
        binding.senderBox.setOnClickListener(ClickDispatcher(binding.senderBox))

        viewModel.navigationClick.observe(viewLifecycleOwner) { findNavController().navigateUp() }
        // The sheet opens only when getContentIfNotHandled yields a message. A null result opens
        // nothing.
        viewModel.resendDelete.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { showResendDelete(it) }
        }
        // Launched in the view lifecycle's scope, so collection is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.messageEvent.collect { event ->
                event.getContentIfNotHandled()?.let { showStatusSnackbar(requireView(), it, true) }
            }
        }
        binding.header.setOnClickListener { openMembers() }
        binding.toolbar.menu.add(0, MENU_MEMBERS, 0, R.string.members)
        binding.toolbar.menu.add(0, MENU_ATTACHMENTS, 1, R.string.attachments)
        // Any item other than MENU_MEMBERS opens the attachments. Either branch does nothing while
        // threadDetail has no value.
        binding.toolbar.setOnMenuItemClickListener { item ->
            if (item.itemId == MENU_MEMBERS) openMembers()
            else viewModel.threadDetail.value?.let { viewModel.navigate(ActionMessageThreadToAttachments(it.id)) }
            true
        }
    }

    override fun initialize() {
        // A missing or null "threadId" switches the screen to picking recipients instead of
        // opening a thread.
        val threadId = arguments?.getString("threadId")
        if (threadId != null) viewModel.openThread(threadId) else viewModel.loadAttendees()
    }

    /** The sheet that sends a failed message again or deletes it. */
    private fun showResendDelete(item: MessageUI) {
        // Each button acts on the given message and then dismisses the sheet, so one tap gives one
        // resend or one delete.
        val dialog = BottomSheetDialog(requireContext())
        val sheet = DataBindingUtil.inflate<ResendDeleteBindingBase>(layoutInflater, R.layout.resend_delete, null, false)
        sheet.cvResend.setOnClickListener {
            viewModel.resend(item)
            dialog.dismiss()
        }
        sheet.cvDelete.setOnClickListener {
            viewModel.delete(item)
            dialog.dismiss()
        }
        dialog.setContentView(sheet.root)
        dialog.show()
    }

    private fun openMembers() {
        // Navigates only when thread details are present; otherwise the tap is ignored.
        viewModel.threadDetail.value?.let { viewModel.navigate(ActionMessagesThreadToMembers(it.id)) }
    }

    companion object {
        const val NO_OP_FLAG = 0
        const val MAX_HEADER_NAMES = 3
        private const val MENU_MEMBERS = 1
        private const val MENU_ATTACHMENTS = 2
    }
}
