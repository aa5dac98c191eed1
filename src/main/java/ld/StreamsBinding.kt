/*
 * Declares the class-stream layout's views that the generated binding subclass passes in, plus the
 * view model slot that its setViewModel writes. Each view arrives as nullable, and the views kept
 * as properties are unwrapped in the constructor. A layout that lacks one of them therefore fails
 * as soon as the binding is created, not later when the fragment touches the view.
 */
package ld

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.streams.StreamsViewModel
import com.branelor.core_ui.customviews.WaitListProgress
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.chip.Chip
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textview.MaterialTextView

/**
 * Base binding of the class-stream screen (streams_fragment): the views its binding and its
 * fragment use, and the view model.
 */
abstract class StreamsBinding(
    component: DataBindingComponent?,
    root: View,
    localFieldCount: Int,
    appBarLayout: AppBarLayout?,
    chipView: Chip?,
    containerLayout: ConstraintLayout?,
    rvStreams: RecyclerView?,
    refreshLayout: SwipeRefreshLayout?,
    tabLayout: TabLayout?,
    subtitleView: MaterialTextView?,
    titleView: MaterialTextView?,
    tvEmptyMessage: MaterialTextView?,
    waitListProgress: WaitListProgress?
) : ViewDataBinding(component, root, localFieldCount) {
    /**
     * The !! throws a NullPointerException at construction if the inflated layout has no such
     * view.
     */
    val chipView: Chip = chipView!!
    val rvStreams: RecyclerView = rvStreams!!
    val refreshLayout: SwipeRefreshLayout = refreshLayout!!
    val tabLayout: TabLayout = tabLayout!!
    val subtitleView: MaterialTextView = subtitleView!!
    val tvEmptyMessage: MaterialTextView = tvEmptyMessage!!
    val waitListProgress: WaitListProgress = waitListProgress!!

    @JvmField
    var viewModel: StreamsViewModel? = null

    abstract fun setViewModel(viewModel: StreamsViewModel?)
}
