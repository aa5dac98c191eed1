/*
 * Connects the attachments layout to code that has no data variables. mapBindings fills a
 * four-slot array using viewIdMap, and the private constructor casts the app bar, list and toolbar
 * out of it for the base class. It then sets one dirty bit to schedule a first pass. Nothing is
 * observed, so executeBindings only clears that bit, and hasPendingBindings is true only between
 * the constructor or invalidateAll and the next pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.solonia.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public class AttachmentsBinding extends AttachmentsBindingBase {

    /**
     * Maps each layout id to its slot for mapBindings. Slot 0 holds the root CoordinatorLayout, so
     * the mapped ids start at 1.
     */
    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.appBarLayout, 1);
        viewIdMap.put(R.id.toolbar, 2);
        viewIdMap.put(R.id.rv_attachments, 3);
    }

    public long dirtyFlags;

    public AttachmentsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four slots: the root plus the three mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIdMap));
    }

    private AttachmentsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppBarLayout) bindings[1], (RecyclerView) bindings[3],
                (MaterialToolbar) bindings[2]);
        dirtyFlags = -1L;
        ((CoordinatorLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // The single bit marks the initial pass, which executeBindings() simply clears.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No LiveData or observable field is registered, so no change can mark this binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }
}
