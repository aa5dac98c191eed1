/*
 * Wires the view screen to its own SubmitAssignmentViewModel through a data binding, sets the
 * assignment from the assignmentId argument and reacts to the view model's hasChanges and
 * submissionSelected.
 */
package com.branelor.app.submit_assignment

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.submit_assignment.binding.ViewAssignmentBinding
import app.submitassignment.SubmitAssignmentViewModel
import app.ui.util.BaseBindingFragment
import app.ui.util.BaseViewModel
import app.ui.util.showConfirmDialog
import com.branelor.solonia.R
import common.EventObserver

/**
 * An assignment to view (graded, or for a guardian): its details, grade and feedback. Back asks
 * first when the submission has unsaved changes. The submission's card opens its history.
 */
class ViewAssignmentFragment : BaseBindingFragment<ViewAssignmentBinding>() {

    val viewModel: SubmitAssignmentViewModel by viewModels { getViewModelFactory() }

    override fun getLayoutId() = R.layout.view_assignment_fragment

    override fun getBaseViewModel(): BaseViewModel = viewModel

    override fun bindViewModel() {
        getBinding().setViewModel(viewModel)
    }

    override fun setupViews() {
        getBinding().haveQuestionView.onSend = { viewModel.sendMessage(it) }
        // Each value from hasChanges leaves the screen: true asks first through a confirm dialog
        // whose accept goes up, false goes up at once.
        viewModel.hasChanges.observe(viewLifecycleOwner) { changed ->
            if (changed) requireContext().showConfirmDialog(onAcceptClick = { findNavController().navigateUp() })
            else findNavController().navigateUp()
        }
        viewModel.submissionSelected.observe(viewLifecycleOwner, EventObserver {
            // Passing this fragment's arguments gives the history screen the same assignmentId.
            findNavController().navigate(R.id.submissionHistoryFragment, requireArguments())
        })
    }

    override fun initialize() {
        // A missing argument becomes an empty id.
        viewModel.setAssignment(requireArguments().getString("assignmentId").orEmpty())
    }
}
