/*
 * Shows one attachment as an icon and a file-name label. setItem() stores the model, sets bit 0,
 * announces the change under property id 15 and schedules a rebind, and setVariable() routes id 15
 * to the same method. executeBindings() reads and clears the flags under the lock and then reads
 * the item once. A setItem() that arrives during a pass therefore leaves its bit set for the next
 * pass. Both views are updated whenever either flag bit is present.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import attachments.AttachmentModel;

import com.branelor.solonia.R;


import attachments.AttachmentBindings;

/**
 * Binds an AttachmentModel to an icon and a title label. Bit 0 marks the item changed, bit 1 a full
 * rebind.
 */
public class LinkPreviewBindingImpl extends ContentBinding {

    public long dirtyFlags;

    public LinkPreviewBindingImpl(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 3, null, null));
    }

    private LinkPreviewBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // Slot 0 is the root ConstraintLayout, 1 the icon and 2 the link text, matching the count
        // of 3 passed to mapBindings().
        super(component, root, 0, (ImageView) bindings[1], (TextView) bindings[2]);
        this.dirtyFlags = -1;
        this.icon.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.linkText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Starts with the full-rebind bit, so the first pass draws both views even if
            // setItem() is never called. In that pass the item is null, so the icon adapter gets
            // null and the label gets null text.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public void setItem(AttachmentModel item) {
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(15);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        String fileName;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AttachmentModel item = this.item;
        // Example: after setItem(a) the flags are 1, and 1 & 3 is nonzero with a non-null, so
        // fileName comes from a. With no item set, the name stays null even on a full rebind.
        if ((dirtyFlags & 3) == 0 || item == null) {
            fileName = null;
        } else {
            fileName = item.getFileName();
        }
        if ((dirtyFlags & 3) != 0) {
            AttachmentBindings.setIcon(this.icon, item);
            TextViewBindingAdapter.setText(this.linkText, fileName);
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
        boolean variableSet = true;
        // The id 15 must match the id that setItem() passes to notifyPropertyChanged(). Any other
        // id returns false and leaves the item unchanged.
        if (15 == variableId) {
            setItem((AttachmentModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }
}
