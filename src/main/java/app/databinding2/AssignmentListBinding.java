/*
 * Declares the contract for the assignment list screen's binding. It keeps the widgets the screen
 * works with: the filter chip, the tab bar, the swipe-to-refresh layout with its RecyclerView, the
 * count and empty texts, and the loading indicator. It also holds the list view model, whose
 * setter a subclass must implement.
 */
package app.databinding2;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import assignments.ui.AssignmentsListViewModel;
import com.branelor.core_ui.customviews.PlaceHolderView;
import com.branelor.core_ui.customviews.WaitListProgress;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.Chip;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

public abstract class AssignmentListBinding extends ViewDataBinding {
    /**
     * The view fields are final and set once in the constructor, so they stay fixed for the
     * binding's lifetime.
     */
    public final Chip filterChip;

    /**
     * Holds the current view model; a subclass setter assigns it and there is no getter.
     */
    public AssignmentsListViewModel mViewModel;
    public final MaterialTextView emptyText;
    public final ConstraintLayout contentLayout;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;
    public final TabLayout tabLayout;
    public final MaterialTextView countText;
    public final WaitListProgress loadingProgress;

    /**
     * Several arguments are accepted but not kept: the five PlaceHolderView arguments, the
     * AppBarLayout and the third MaterialTextView. They can only be reached through the root view.
     */
    public AssignmentListBinding(Object bindingComponent, View root, int localFieldCount, Chip filterChip, PlaceHolderView placeHolderView, MaterialTextView emptyText, ConstraintLayout contentLayout, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout, TabLayout tabLayout, AppBarLayout appBarLayout, PlaceHolderView placeHolderView2, PlaceHolderView placeHolderView3, MaterialTextView countText, PlaceHolderView placeHolderView4, MaterialTextView materialTextView3, PlaceHolderView placeHolderView5, WaitListProgress loadingProgress) {
        super(bindingComponent, root, localFieldCount);
        this.filterChip = filterChip; this.emptyText = emptyText;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.tabLayout = tabLayout;
        this.countText = countText;
        this.loadingProgress = loadingProgress;
    }

    /**
     * Implementations are expected to store the view model and refresh any views that depend on
     * it.
     */
    public abstract void setViewModel(AssignmentsListViewModel assignmentsListViewModel);
}
