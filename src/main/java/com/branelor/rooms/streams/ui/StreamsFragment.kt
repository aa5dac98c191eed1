package com.branelor.rooms.streams.ui

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.util.BaseBindingFragment
import app.ui.util.BaseViewModel
import com.branelor.solonia.R
import com.google.android.material.tabs.TabLayout
import app.streams.StreamsAdapter
import app.streams.StreamsObserver
import app.streams.StreamsViewModel
import ld.StreamsBinding
import rooms.RoomTab

class StreamsFragment : BaseBindingFragment<StreamsBinding>() {

  companion object {
    private const val DEFAULT_INDEX = 0
  }

  internal lateinit var adapter: StreamsAdapter

  val viewModel: StreamsViewModel by viewModels { getViewModelFactory() }

  /**
   * The adapter is built here rather than in setupViews, so it must exist before setupViews
   * attaches it to the list.
   */
  override fun initialize() {
    adapter = StreamsAdapter(viewModel)
  }

  override fun getBaseViewModel(): BaseViewModel {
    return viewModel
  }

  override fun bindViewModel() {
    getBinding().setViewModel(viewModel)
  }

  override fun getLayoutId(): Int {
    return R.layout.streams_fragment
  }

  override fun setupViews() {

    // Marks streams as the current tab in the shared repository each time the views are set up.
    // Only once a class is shown here: before that this is the rooms graph's start, and the tab
    // the main screen chose (classwork, chat) stays.
    if (viewModel.classesRepository.selectedClass.value.id.isNotEmpty())
    viewModel.classesRepository.setCurrentTab(RoomTab.STREAM)

    getBinding().rvStreams.setAdapter(adapter)
    getBinding().rvStreams.setHasFixedSize(true)

    // Every scroll reports the first item position to mutableFirstVisibleItem; the cast assumes the list
    // uses a LinearLayoutManager.
    getBinding().rvStreams.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val firstItem =
          (getBinding().rvStreams.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        viewModel.mutableFirstVisibleItem.setValue(firstItem)
      }
    })

    // The second argument tells StreamsObserver which source it handles: 0 list, 1 classes state,
    // 2 badge, 3 snackbar.
    viewModel.streamsList.observe(viewLifecycleOwner, StreamsObserver(this@StreamsFragment, 0))

    // Restores the saved filter tab before the listener is attached, so restoring does not reload
    // data or reset the empty text.
    getBinding().tabLayout.getTabAt(viewModel.selectedFilter)?.select()

    getBinding().tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
      override fun onTabSelected(tab: TabLayout.Tab?) {
        // The filter comes from the tab's visible text, so tab titles must match what the mapper
        // recognises.
        val selectedFilterType = viewModel.mapper.toFilterType(tab?.text.toString())
        viewModel.selectedFilter = viewModel.mapper.toIndex(selectedFilterType)
        viewModel.streamsDataSourceFactory.setPostType(selectedFilterType)
        // Positions 0 to 2 map to posts, announcements and assignments; other positions leave the
        // empty message unchanged.
        when (tab?.position) {
          0 -> getBinding().tvEmptyMessage.setText(R.string.no_posts)
          1 -> getBinding().tvEmptyMessage.setText(R.string.no_announcements)
          2 -> getBinding().tvEmptyMessage.setText(R.string.no_assignments)
        }
      }

      override fun onTabUnselected(tab: TabLayout.Tab?) {}
      override fun onTabReselected(tab: TabLayout.Tab?) {}
    })

    viewModel.selectedClass.observe(viewLifecycleOwner, StreamsObserver(this@StreamsFragment, 1))
    viewModel.badgeCount.observe(viewLifecycleOwner, StreamsObserver(this@StreamsFragment, 2))
    viewModel.snackbarMessagesLive.observe(viewLifecycleOwner, StreamsObserver(this@StreamsFragment, 3))
    getBinding().executePendingBindings()
  }
}
