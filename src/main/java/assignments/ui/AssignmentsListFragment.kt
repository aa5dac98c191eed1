/*
 * Shows the selected class's assignments in a paged list and turns a chosen assignment into
 * navigation. The selection event's content goes to viewModel.navigate, and because
 * getBaseViewModel returns this view model, the base class follows that command.
 */
package assignments.ui

import androidx.fragment.app.viewModels
import app.databinding2.AssignmentListBinding
import app.ui.util.BaseBindingFragment
import app.ui.util.BaseViewModel
import com.branelor.solonia.R
import common.EventObserver

/**
 * The classwork list: the selected class's assignments; an assignment to turn in, or one already
 * handed in, opens the assignment screen.
 */
class AssignmentsListFragment : BaseBindingFragment<AssignmentListBinding>() {

    val viewModel: AssignmentsListViewModel by viewModels { getViewModelFactory() }

    internal lateinit var adapter: AssignmentsAdapter

    override fun getLayoutId() = R.layout.assignments_list_fragment

    override fun getBaseViewModel(): BaseViewModel = viewModel

    override fun bindViewModel() {
        getBinding().setViewModel(viewModel)
    }

    override fun setupViews() {
        adapter = AssignmentsAdapter(viewModel)
        getBinding().recyclerView.adapter = adapter
        // Each new paged list replaces the adapter's list as a whole.
        viewModel.pagedAssignments.observe(viewLifecycleOwner) { adapter.submitList(it) }
        viewModel.assignmentSelection.observe(viewLifecycleOwner, EventObserver { viewModel.navigate(ActionAssignmentsToSubmitAssignment(it)) })
    }
}
