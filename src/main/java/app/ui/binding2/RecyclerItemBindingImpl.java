package app.ui.binding2;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

/**
 * Binding for a layout with a list and a title and no bound variables, so its dirty flags only
 * ever track the initial full rebind.
 */
public class RecyclerItemBindingImpl extends ListItemBinding {

    public long dirtyFlags;

    public RecyclerItemBindingImpl(DataBindingComponent component, View[] views) {
        this(component, views, ViewDataBinding.x(component, views, 2, null));
    }

    private RecyclerItemBindingImpl(DataBindingComponent component, View[] views, Object[] bindings) {
        super(component, views[0], 0, (RecyclerView) bindings[0], (MaterialTextView) bindings[1]);
        // Holds all bits set until the constructor finishes, so m() reports pending work
        // throughout setup.
        this.dirtyFlags = -1;
        this.recyclerView.setTag(null);
        this.title.setTag(null);
        V(views);
        synchronized (this) {
            // Bit 0 is the only flag here and requests the first full rebind, which L() schedules.
            this.dirtyFlags = 1;
        }
        L();
    }

    @Override
    public void h() {
        synchronized (this) {
            // Nothing is bound, so executing bindings only clears the pending flag.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean m() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean A(int i, Object changedVar, int fieldId) {
        // No observable fields are bound, so no change notification ever marks this binding dirty.
        return false;
    }
}
