package com.branelor.app.documents.ui

import android.view.MenuItem
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.viewModels
import app.clicks.DocumentsListViewModel
import app.clicks.DocumentsSearchListener
import app.ui.util.BaseBindingFragment
import com.branelor.solonia.R
import com.branelor.solonia.databinding.DocumentsFragmentBinding
import kotlinx.coroutines.Job

/**
 * The school's documents: the open folder path as tabs, and a search in the toolbar.
 */
class DocumentsFragment : BaseBindingFragment<DocumentsFragmentBinding>() {

    val viewModel: DocumentsListViewModel by viewModels { getViewModelFactory() }

    lateinit var searchMenuItem: MenuItem

    lateinit var searchView: SearchView

    /** The pending debounced search, if any. */
    var textChangeCountDownJob: Job? = null

    override fun getLayoutId(): Int = R.layout.documents_fragment

    override fun setupViews() {
        binding.toolbar.inflateMenu(R.menu.documents_menu)
        searchMenuItem = binding.toolbar.menu.findItem(R.id.action_search)
        searchView = searchMenuItem.actionView as SearchView
        searchView.setOnQueryTextListener(DocumentsSearchListener(this))
    }

    /** Back from the toolbar: up one folder, or out of the documents at the root folder. */
    fun handleClick() {
        if (!viewModel.popFolder()) requireActivity().onBackPressed()
    }
}
