package com.branelor.app.documents.ui

import android.view.MenuItem
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.clicks.ActionDocumentsFragmentToDocumentsDetailFragment
import app.clicks.ActionDocumentsFragmentToDocumentsShareFragment
import app.clicks.ClickDispatcher
import app.clicks.DocumentsListViewModel
import app.clicks.DocumentsSearchListener
import app.clicks.selectLastTab
import app.ui.util.BaseBindingFragment
import com.branelor.app.documents.provider.domain.models.DocumentsFile
import com.branelor.solonia.R
import com.branelor.solonia.databinding.DocumentsFragmentBinding
import com.google.android.material.tabs.TabLayout
import common.InnerBackNavigation
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The school's documents: the open folder path as tabs, the open folder's entries (or a search's
 * hit) as a list, and a search in the toolbar.
 */
class DocumentsFragment : BaseBindingFragment<DocumentsFragmentBinding>(), InnerBackNavigation {

    /**
     * The open folder and its path live in the view model, so they outlast a recreated view.
     */
    val viewModel: DocumentsListViewModel by viewModels { getViewModelFactory() }

    lateinit var searchMenuItem: MenuItem

    lateinit var searchView: SearchView

    /** The pending debounced search, if any. */
    var pendingSearch: Job? = null

    override fun getLayoutId(): Int = R.layout.documents_fragment

    override fun setupViews() {
        // The search item exists only once the menu is inflated here.
        binding.toolbar.inflateMenu(R.menu.documents_menu)
        searchMenuItem = binding.toolbar.menu.findItem(R.id.action_search)
        searchView = searchMenuItem.actionView as SearchView
        searchView.setOnQueryTextListener(DocumentsSearchListener(this))
        binding.toolbar.setNavigationOnClickListener(ClickDispatcher(this))

        // A folder click opens the folder by changing folderId; a file opens its detail, and a
        // long click opens its share sheet.
        val adapter = DocumentsAdapter(
            { viewModel.folderId.value = it.id },
            { findNavController().navigate(ActionDocumentsFragmentToDocumentsDetailFragment(it)) },
            { findNavController().navigate(ActionDocumentsFragmentToDocumentsShareFragment(it)) }
        )
        binding.documentsList.adapter = adapter
        // A folder lists its entries; a file (a search's hit) lists itself; no hit lists nothing.
        viewModel.selectedFile.observe(viewLifecycleOwner) { selected ->
            val entry = selected.data
            adapter.entries = when {
                entry == null -> emptyList()
                entry.isFolder -> entry.children
                else -> listOf(entry)
            }
        }
        // The path's tabs are rebuilt on each change of the folder stack.
        viewModel.folderStack.observe(viewLifecycleOwner) { showPath(it) }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The last tab is the open folder; an earlier one opens that folder of the path.
                if (tab.position < binding.tabLayout.tabCount - 1)
                    // Changing folderId opens that folder and, through folderStack, rebuilds the
                    // tabs.
                    viewModel.folderId.value = viewModel.currentFolders()[tab.position].id
            }

            override fun onTabUnselected(tab: TabLayout.Tab) = Unit

            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })
        // The school's root folder opens first; a screen coming back keeps its open folder.
        if (viewModel.folderId.value == null) viewModel.folderId.value = ROOT_FOLDER_ID
    }

    /** One tab per folder of the path, the open folder's selected. */
    private fun showPath(folders: List<DocumentsFile>) {
        // Adding the first tab to the empty layout selects it; it is then the only tab, so the
        // listener ignores it.
        binding.tabLayout.removeAllTabs()
        folders.forEach { binding.tabLayout.addTab(binding.tabLayout.newTab().setText(it.name)) }
        // selectLastTab suspends, so it runs in the view's lifecycle scope and stops with the
        // view. Selecting the last tab is ignored by the listener.
        viewLifecycleOwner.lifecycleScope.launch { selectLastTab(this@DocumentsFragment) }
    }

    /** Back from the toolbar: up one folder, or out of the documents at the root folder. */
    fun handleClick() {
        // popFolder returns false at the root folder, and back then leaves the documents.
        if (!viewModel.popFolder()) requireActivity().onBackPressed()
    }

    /** Back: up one folder (the press is spent), or at the root folder out of the section. */
    override fun canNavigateBack(): Boolean = !viewModel.popFolder()

    companion object {
        /** The id that names the school's root folder. */
        const val ROOT_FOLDER_ID = 0L
    }
}
