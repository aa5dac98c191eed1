package com.branelor.app.submit_assignment

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * The history of a submission; its list takes the history entries (DataObserver).
 */
class SubmissionHistoryFragment : Fragment() {
    lateinit var adapter: ListAdapter<Any, RecyclerView.ViewHolder>

    companion object {
        const val DEFAULT_CONSTANT = 0
    }
}
