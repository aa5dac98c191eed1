/*
 * Drives the classwork list screen from an AssignmentsListViewModel. It observes three LiveData
 * values in local slots 0 to 2: the paged assignments, the refresh state and the badge count. A
 * change in one of them sets dirty bit 0x1, 0x2 or 0x4. executeBindings then updates only the
 * group of views those bits touch. Both click sources end in onRefresh, which asks the view
 * model's paging helper to reload.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.branelor.core_ui.customviews.WaitListProgress;
import com.branelor.solonia.R;
import com.google.android.material.chip.Chip;
import com.google.android.material.textview.MaterialTextView;

import app.realtime.BadgeCount;
import app.ui.click.ClickListener;
import app.ui.util.BindingAdapters;
import assignment.AssignmentItem;
import assignments.ui.AssignmentsListViewModel;
import callbacks.RefreshCallback;
import common.Resource;

/**
 * Binding of the classwork list (assignments_list_fragment): progress while the list loads, the
 * empty text for an empty list, the new-classwork chip with its count; pull-to-refresh and the
 * chip reload the list. Dirty bits: 0x1 assignments, 0x2 load state, 0x4 badge, 0x8 view model,
 * 0x10 the first bind.
 */
public class AssignmentListBindingImpl extends AssignmentListBinding
        implements ClickListener.ClickHandler, RefreshCallback.Listener {

    /**
     * Only the RecyclerView is found by id, at slot 6; the other views are found by binding tag.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rv_assignments, 6);
    }

    /**
     * Source id 1; handle sends its clicks on to onRefresh.
     */
    public final View.OnClickListener chipClickListener;
    /**
     * Source id 2; it calls onRefresh when the user pulls to refresh.
     */
    public final RefreshCallback refreshCallback;
    public long mDirtyFlags = -1L;

    public AssignmentListBindingImpl(DataBindingComponent component, View root) {
        // Seven view slots, 0 to 6, which the private constructor reads.
        this(component, root, ViewDataBinding.mapBindings(component, root, 7, null, sViewsWithIds));
    }

    private AssignmentListBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // 3 is the number of observed LiveData slots; the parent's view fields that receive null
        // get no view from this layout.
        super(component, root, 3, (Chip) bindings[1], null, (MaterialTextView) bindings[2],
                (ConstraintLayout) bindings[0], (RecyclerView) bindings[6], (SwipeRefreshLayout) bindings[4],
                null, null, null, null, (MaterialTextView) bindings[3], null, null, null,
                (WaitListProgress) bindings[5]);
        this.filterChip.setTag(null);
        this.emptyText.setTag(null);
        this.contentLayout.setTag(null);
        this.countText.setTag(null);
        this.refreshLayout.setTag(null);
        this.loadingProgress.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Created once here rather than on each bind, so the first-bind block attaches these same
        // instances.
        this.chipClickListener = new ClickListener(this, 1);
        this.refreshCallback = new RefreshCallback(this, 2);
        // Sets the first-bind bit 0x10, which every block of executeBindings checks.
        invalidateAll();
    }

    @Override
    public void setViewModel(AssignmentsListViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x8 is in both update masks, so a new view model causes all three LiveData values to
            // be read and registered again.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(37);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable 37, the view model, belongs to this layout; any other id returns false and
        // changes nothing.
        if (37 != variableId) {
            return false;
        }
        setViewModel((AssignmentsListViewModel) variable);
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-value change (fieldId 0) of slots 0 to 2 counts, and the slot number
        // becomes the dirty bit: the badge in slot 2 gives 1 << 2 = 0x4, which selects the badge
        // block.
        if (fieldId != 0 || localFieldId < 0 || localFieldId > 2) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    /** The chip and pull-to-refresh reload the list. */
    @Override
    public final void handle(int sourceId, View view) {
        // Source ids 1 (chip) and 2 (refresh) act alike, because onRefresh does not read the id.
        onRefresh(sourceId);
    }

    @Override
    public void onRefresh(int sourceId) {
        AssignmentsListViewModel viewModel = mViewModel;
        // Without a view model there is nothing to reload, and the call does nothing.
        if (viewModel != null) {
            viewModel.getPagingHelper().getRefresh().invoke();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taken and cleared under the lock, so a change that arrives during the pass sets bits for
        // a new pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        AssignmentsListViewModel viewModel = mViewModel;
        // 0x1b combines assignments 0x1, state 0x2, view model 0x8 and first bind 0x10; a badge
        // change alone (0x4) skips this block.
        if ((dirtyFlags & 0x1bL) != 0L) {
            LiveData<PagedList<AssignmentItem>> assignments = viewModel != null ? viewModel.getPagedAssignments() : null;
            LiveData<Resource<Object>> state = viewModel != null ? viewModel.getRefreshState() : null;
            // Observes the current view model's LiveData in slots 0 and 1; passing null drops the
            // observer of an earlier value.
            updateLiveDataRegistration(0, assignments);
            updateLiveDataRegistration(1, state);
            PagedList<AssignmentItem> list = assignments != null ? assignments.getValue() : null;
            // A missing state, or a state with no value, counts as not loading.
            boolean loading = (state != null ? state.getValue() : null) instanceof Resource.ResourceLoading;
            BindingAdapters.setVisible(this.loadingProgress, loading);
            // A null list, one not yet delivered, keeps the empty text hidden; the text shows only
            // for a loaded list with no items, and only once loading has ended.
            BindingAdapters.setVisible(this.emptyText, !loading && list != null && list.isEmpty());
            // The refresh spinner is stopped once loading ends, and left alone while loading is in
            // progress.
            if (!loading) {
                this.refreshLayout.setRefreshing(false);
            }
        }
        // 0x1c combines badge 0x4, view model 0x8 and first bind 0x10.
        if ((dirtyFlags & 0x1cL) != 0L) {
            LiveData<BadgeCount> badge = viewModel != null ? viewModel.getBadgeCount() : null;
            updateLiveDataRegistration(2, badge);
            BadgeCount event = badge != null ? badge.getValue() : null;
            // A missing badge counts as zero, which hides the chip and clears the count text; a
            // count of 3 shows the chip and the text "3".
            int count = event != null ? event.getCount() : 0;
            BindingAdapters.setVisible(this.filterChip, count > 0);
            TextViewBindingAdapter.setText(this.countText, count > 0 ? String.valueOf(count) : null);
        }
        // Listeners are attached only on the first bind; a later view model is reached through
        // mViewModel when a click or pull happens.
        if ((dirtyFlags & 0x10L) != 0L) {
            this.filterChip.setOnClickListener(chipClickListener);
            BindingAdapters.setOnRefresh(this.refreshLayout, refreshCallback);
        }
    }
}
