package com.branelor.class_section_menu

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import dagger.android.support.AndroidSupportInjection

/**
 * The class and section menu shown over the main screen; its list takes the menu entries (DataObserver).
 */
class ClassSectionMenuFragment : Fragment() {
    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    lateinit var adapter: ListAdapter<Any, RecyclerView.ViewHolder>

    companion object {
        const val DEFAULT_CONSTANT = 0
    }
}
