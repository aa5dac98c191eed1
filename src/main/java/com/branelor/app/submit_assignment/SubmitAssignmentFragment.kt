/*
 * Wires the submit screen to SubmitAssignmentViewModel through a data binding. setupViews connects
 * the attachment list, the question view, the add-link button and the view model's events:
 * navigationEvent goes up, viewOnly moves to the view screen and submissionSelected opens the
 * history, the last two passing on this fragment's arguments. initialize then sets the assignment
 * from the assignmentId argument.
 */
package com.branelor.app.submit_assignment

import android.view.View
import android.widget.PopupMenu
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.files.AttachmentType
import app.submit_assignment.binding.SubmitAssignmentBinding
import app.submitassignment.SubmitAssignmentViewModel
import app.ui.util.BaseBindingFragment
import app.ui.util.BaseViewModel
import app.ui.util.showStatusSnackbar
import attachments.AttachmentModel
import com.branelor.rooms.message_thread.ui.adapters.AttachmentListAdapter
import com.branelor.solonia.R
import common.EventObserver
import v5.GoogleDriveLinkDialog
import v5.LinkDialog

/**
 * An assignment to submit: the response, links to attach (a web page or a Google Drive file), a
 * question to the teacher; submitting hands the new files on. An assignment to view goes on to the
 * view screen; the submission's card opens its history.
 */
class SubmitAssignmentFragment : BaseBindingFragment<SubmitAssignmentBinding>() {

    /**
     * Scoped to this fragment; the view and history screens each build their own instance.
     */
    val viewModel: SubmitAssignmentViewModel by viewModels { getViewModelFactory() }

    override fun getLayoutId() = R.layout.submit_assignment_fragment

    override fun getBaseViewModel(): BaseViewModel = viewModel

    override fun bindViewModel() {
        getBinding().setViewModel(viewModel)
    }

    override fun setupViews() {
        val attachmentsAdapter = AttachmentListAdapter()
        getBinding().rvAttachments.adapter = attachmentsAdapter
        viewModel.attachments.observe(viewLifecycleOwner) { attachmentsAdapter.submitList(it) }
        getBinding().haveQuestionView.onSend = { viewModel.sendMessage(it) }
        getBinding().bAddAttach.setOnClickListener { showAddLinkMenu(it) }
        viewModel.navigationEvent.observe(viewLifecycleOwner, EventObserver { findNavController().navigateUp() })
        viewModel.errorMessage.observe(viewLifecycleOwner) { showStatusSnackbar(requireView(), it, true) }
        viewModel.messageSent.observe(viewLifecycleOwner) { showStatusSnackbar(requireView(), it) }
        // Only a true value moves on; the arguments go along, so the view screen reads the same
        // assignmentId.
        viewModel.viewOnly.observe(viewLifecycleOwner, EventObserver { viewOnly ->
            if (viewOnly) findNavController().navigate(R.id.action_submitAssignmentFragment_to_viewAssignmentFragment, requireArguments())
        })
        viewModel.submissionSelected.observe(viewLifecycleOwner, EventObserver {
            findNavController().navigate(R.id.submissionHistoryFragment, requireArguments())
        })
    }

    override fun initialize() {
        viewModel.setAssignment(requireArguments().getString("assignmentId").orEmpty())
    }

    /**
     * Offers two items whose ids pick the dialog: id 0 opens LinkDialog, any other id opens
     * GoogleDriveLinkDialog.
     */
    private fun showAddLinkMenu(anchor: View) {
        val menu = PopupMenu(requireContext(), anchor)
        menu.menu.add(0, 0, 0, R.string.add_link)
        menu.menu.add(0, 1, 1, R.string.add_google_drive_link)
        menu.setOnMenuItemClickListener { item ->
            val addLink: (String) -> Unit = { viewModel.addAttachment(AttachmentModel(it, it, it, "", AttachmentType.LINK)) }
            if (item.itemId == 0) LinkDialog().apply { onLinkInserted = addLink }.show(childFragmentManager, "link")
            else GoogleDriveLinkDialog().apply { onLinkInserted = addLink }.show(childFragmentManager, "google_drive_link")
            // Returning true marks the click as handled.
            true
        }
        menu.show()
    }
}
