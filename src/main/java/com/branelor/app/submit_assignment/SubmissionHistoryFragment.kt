package com.branelor.app.submit_assignment

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import dagger.android.support.AndroidSupportInjection

/**
 * The history of a submission; its list takes the history entries (DataObserver).
 */
class SubmissionHistoryFragment : Fragment() {
    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    lateinit var adapter: ListAdapter<Any, RecyclerView.ViewHolder>

    companion object {
        const val DEFAULT_CONSTANT = 0
    }
}
