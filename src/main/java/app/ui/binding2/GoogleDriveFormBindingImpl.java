/*
 * Binds the GoogleDriveFormBinding layout, which has no variables and observes no data. The public
 * constructor maps the root and five id-listed views into an array, and the private one casts each
 * slot to its view type for the base class. The only dirty bit means a rebind is due. The
 * constructor and invalidateAll() set it and call requestRebind(), executeBindings() just clears
 * it without touching a view, and hasPendingBindings() is true while it is set.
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

public class GoogleDriveFormBindingImpl extends GoogleDriveFormBinding {
    /**
     * Maps each view id to its slot in the mapBindings() array. Slot 0 is the root, so the listed
     * slots run from 1 to 5.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long dirtyFlags;

    public GoogleDriveFormBindingImpl(DataBindingComponent component, View root) {
        // The count of 6 must equal the root slot plus the five ids mapped below, or mapBindings()
        // returns too short an array for the casts.
        this(component, root, ViewDataBinding.mapBindings(component, root, 6, null, sViewsWithIds));
    }

    private GoogleDriveFormBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // Slot 5 is the add button, 2 the subtitle, 4 the link input, 3 the input layout and 1 the
        // title. Moving a view to another slot in the static block means changing its cast here.
        super(component, root, 0, (MaterialButton) bindings[5], (MaterialTextView) bindings[2], (RequiredFieldTextInputEditText) bindings[4], (TextInputLayout) bindings[3], (MaterialTextView) bindings[1]);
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
        sViewsWithIds.put(R.id.google_drive_link_subtitle, 2);
        sViewsWithIds.put(R.id.til_google_drive_link_text, 3);
        sViewsWithIds.put(R.id.tie_google_drive_link, 4);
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
    public boolean onFieldChange(int i, Object changedVar, int fieldId) {
        return false;
    }

    /**
     * Returns true for every id while storing nothing, so a caller cannot tell an unknown variable
     * from a known one.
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
