package com.branelor.media.notifications.ui

import androidx.fragment.app.viewModels
import app.databinding.NotificationsBinding
import app.ui.util.BaseBindingFragment
import com.branelor.solonia.R
import notifications.NotificationsViewModel

/**
 * The school's notifications section: the toolbar shows the section and the organization, and
 * pulling down reloads the organizations until the spinner stops.
 */
class NotificationsFragment : BaseBindingFragment<NotificationsBinding>() {

    val viewModel: NotificationsViewModel by viewModels { getViewModelFactory() }

    override fun getLayoutId(): Int = R.layout.notifications

    override fun bindViewModel() {
        // The layout binds its views to the view model itself.
        binding.setViewModel(viewModel)
    }

    override fun setupViews() {
        // Only the stop is passed on. The pull starts the spinner, so a true value leaves it as it
        // is.
        viewModel.refreshing.observe(viewLifecycleOwner) { if (!it) binding.swipeRefresh.isRefreshing = false }
    }
}
