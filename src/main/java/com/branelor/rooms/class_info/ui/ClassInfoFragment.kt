package com.branelor.rooms.class_info.ui

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * The class info screen; its list shows what a ClassInfoState holds (DataObserver).
 */
class ClassInfoFragment : Fragment() {
    lateinit var adapter: ListAdapter<Any, RecyclerView.ViewHolder>

    companion object {
        const val DEFAULT_CONSTANT = 0
    }
}
