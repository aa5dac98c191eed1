/*
 * Shows the turned-in submissions of one assignment in a list. onViewCreated sets up the adapter
 * and the toolbar, registers two observers on the view model's submissionHistory, then calls
 * setAssignment with the assignmentId argument, so both observers are registered before the
 * assignment is set. An absent argument becomes an empty id.
 */
package com.branelor.app.submit_assignment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.submitassignment.SubmitAssignmentViewModel
import app.ui.DataObserver
import com.branelor.solonia.R
import com.google.android.material.appbar.MaterialToolbar
import dagger.android.support.AndroidSupportInjection

/**
 * The history of a submission; its list takes the history entries (DataObserver): the submissions
 * of the assignment ("assignmentId") that the user turned in.
 */
class SubmissionHistoryFragment : Fragment() {
    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    /**
     * Set in onViewCreated before the observers are registered.
     */
    lateinit var adapter: ListAdapter<Any, RecyclerView.ViewHolder>

    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to this fragment and built by viewModelFactory.
     */
    val viewModel: SubmitAssignmentViewModel by viewModels { viewModelFactory }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.submission_history_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter = SubmissionHistoryAdapter()
        view.findViewById<RecyclerView>(R.id.rv_submission_history)!!.adapter = adapter
        // The toolbar's navigation icon goes up one level in the navigation graph.
        view.findViewById<MaterialToolbar>(R.id.toolbar)!!.setNavigationOnClickListener { findNavController().navigateUp() }
        viewModel.submissionHistory.observe(viewLifecycleOwner, DataObserver(this))
        // Shows the empty-state text when the history list has no entries and hides it otherwise.
        viewModel.submissionHistory.observe(viewLifecycleOwner) {
            view.findViewById<View>(R.id.tv_empty)!!.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
        }
        viewModel.setAssignment(requireArguments().getString("assignmentId").orEmpty())
    }
}
