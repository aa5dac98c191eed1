/*
 * Shows the selected class's sections as text rows under a "class sections" title. A tapped row is
 * first stored as the chosen section in the view model, and then MainActivity is asked to open
 * that section's tab. The list follows the view model's sections through an observer bound to the
 * view's lifecycle, so updates stop when the view is destroyed.
 */
package com.branelor.class_section_menu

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
import com.branelor.app.main.activity.MainActivity
import com.branelor.solonia.R
import core_ui.adapter.TextRowAdapter
import dagger.android.support.AndroidSupportInjection
import rooms.RoomTab
import sections.RoomsSection

/**
 * The class and section menu shown over the main screen; its list takes the menu entries (DataObserver).
 * A section tapped opens that tab of the class.
 */
class ClassSectionMenuFragment : Fragment(R.layout.list_screen) {
    lateinit var adapter: ListAdapter<Any, RecyclerView.ViewHolder>

    lateinit var viewModelFactory: ViewModelProvider.Factory

    val viewModel: ClassSectionMenuViewModel by viewModels { viewModelFactory }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so viewModelFactory is set before viewModel is
        // first read in onViewCreated.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.tv_list_title)!!.setText(R.string.class_sections)
        adapter = TextRowAdapter({ getString(tabTitle((it as RoomsSection).tab)) }) {
            val section = it as RoomsSection
            viewModel.select(section)
            (requireActivity() as MainActivity).openClassSection(section.tab)
        }
        view.findViewById<RecyclerView>(R.id.rv_list)!!.adapter = adapter
        viewModel.sections.observe(viewLifecycleOwner, DataObserver(this))
    }

    /**
     * Any tab other than chat, classwork and class info, such as the stream tab, is titled with
     * R.string.stream.
     */
    private fun tabTitle(tab: RoomTab) = when (tab) {
        RoomTab.CHAT -> R.string.tab_chat
        RoomTab.CLASS_ASSIGNMENT_WORK -> R.string.tab_classwork
        RoomTab.CLASS_INFO -> R.string.class_info
        else -> R.string.stream
    }

    companion object {
        const val DEFAULT_CONSTANT = 0
    }
}
