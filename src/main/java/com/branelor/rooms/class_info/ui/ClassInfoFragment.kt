/*
 * Titles a list screen with the class_info string and shows the view model's state through a
 * text-row adapter, observed with DataObserver.
 */
package com.branelor.rooms.class_info.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.DataObserver
import classinfo.ClassInfoViewModel
import com.branelor.solonia.R
import core_ui.adapter.TextRowAdapter
import dagger.android.support.AndroidSupportInjection

/**
 * The class info screen; its list shows what a ClassInfoState holds (DataObserver).
 */
class ClassInfoFragment : Fragment(R.layout.list_screen) {
    lateinit var adapter: ListAdapter<Any, RecyclerView.ViewHolder>

    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created lazily with viewModelFactory on its first read in onViewCreated, so the factory must
     * be set by then.
     */
    val viewModel: ClassInfoViewModel by viewModels { viewModelFactory }

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.tv_list_title)!!.setText(R.string.class_info)
        // Each item must be a Pair of a string resource id and a format argument. For example, a
        // pair of a string id and 3 becomes that string formatted with 3. Any other item fails the
        // casts.
        adapter = TextRowAdapter({ item -> (item as Pair<*, *>).let { getString(it.first as Int, it.second) } })
        view.findViewById<RecyclerView>(R.id.rv_list)!!.adapter = adapter
        viewModel.state.observe(viewLifecycleOwner, DataObserver(this))
    }
}
