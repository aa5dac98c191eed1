/*
 * Binds a layout that inflates to an array of root views rather than one view. views[0] is passed
 * to the base class as the root, while slot 0 of the mapped array supplies the RecyclerView and
 * slot 1 supplies the title text view. There are no variables or observed fields, so
 * executeBindings() only clears the flag and writes nothing to the views.
 */
package app.ui.binding2;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

public class RecyclerItemBindingImpl extends ListItemBinding {

    public long dirtyFlags;

    public RecyclerItemBindingImpl(DataBindingComponent component, View[] views) {
        // The count of 2 sizes the mapped array to hold exactly the RecyclerView slot and the
        // title slot.
        this(component, views, ViewDataBinding.mapBindings(component, views, 2, null, null));
    }

    private RecyclerItemBindingImpl(DataBindingComponent component, View[] views, Object[] bindings) {
        super(component, views[0], 0, (RecyclerView) bindings[0], (MaterialTextView) bindings[1]);
        // Holds all bits set until the constructor finishes, so hasPendingBindings() reports
        // pending work throughout setup.
        this.dirtyFlags = -1;
        this.recyclerView.setTag(null);
        this.title.setTag(null);
        // Tags every root view with this binding, not only views[0], so the binding can be looked
        // up from any of them.
        setRootTag(views);
        synchronized (this) {
            // Bit 0 is the only flag here and requests the first full rebind, which requestRebind()
            // schedules.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object changedVar, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts every id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }
}
