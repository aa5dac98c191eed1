/*
 * Binds the generic link form, mapping the root and five id-listed views into six slots. The slot
 * layout is the same as GoogleDriveFormBindingImpl, but this form has its own subtitle, input
 * layout and input ids. No variables or observed data exist, so the single dirty bit only asks for
 * the first rebind or a forced one. executeBindings() clears that bit without writing to any view.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.core_ui.customviews.RequiredFieldTextInputEditText;
import com.branelor.solonia.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

public class LinkFormBindingImpl extends LinkFormBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long dirtyFlags;

    public LinkFormBindingImpl(DataBindingComponent component, View root) {
        // Uses six slots: index 0 for the root and 1 to 5 for the views in sViewsWithIds. A
        // smaller count would make the casts in the private constructor index past the end of the
        // array.
        this(component, root, ViewDataBinding.mapBindings(component, root, 6, null, sViewsWithIds));
    }

    private LinkFormBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (MaterialButton) bindings[5], (MaterialTextView) bindings[2], (RequiredFieldTextInputEditText) bindings[4], (TextInputLayout) bindings[3], (MaterialTextView) bindings[1]);
        // All bits stay set until the constructor finishes, so hasPendingBindings() reports work
        // throughout setup.
        this.dirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    static {
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.link_subtitle, 2);
        sViewsWithIds.put(R.id.til_link_text, 3);
        sViewsWithIds.put(R.id.tie_link, 4);
        sViewsWithIds.put(R.id.b_add_link, 5);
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

    /**
     * Accepts every id and reports it as set, but stores nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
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
