package com.branelor.media.forms_v2.ui

import androidx.fragment.app.Fragment
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * The school's forms, listed page by page.
 */
class FormsV2ListFragment : Fragment() {
    /** The adapter of the paged forms list. */
    lateinit var adapter: PagedListAdapter<Any, RecyclerView.ViewHolder>

    companion object {
        const val DEFAULT_CONSTANT = 0
    }
}
