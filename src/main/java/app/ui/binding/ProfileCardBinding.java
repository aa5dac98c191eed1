/*
 * Binds a profile card whose avatar image comes from an AttachmentModel. setViewModel stores the
 * model and marks bit 1, and the constructor and invalidateAll set bit 2 for a full pass.
 * executeBindings loads the model's URL into the avatar whenever either bit is present. There is
 * no id map, so both views are found through the binding tags that mapBindings reads.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.branelor.solonia.R;

import attachments.AttachmentModel;
import app.ui.util.BindingAdapters;

public class ProfileCardBinding extends ProfileCardBindingBase {

    public long dirtyFlags;

    public ProfileCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Two slots: the root container at 0 and the avatar at 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private ProfileCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (ImageView) bindings[1]);
        dirtyFlags = -1L;
        container.setTag(null);
        avatar.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 2 makes the first pass load the avatar even when no model has been set yet.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AttachmentModel model = this.model;

        String attachmentUrl = null;
        // Mask 3 covers a model change (1) and a full pass (2). A null model leaves attachmentUrl
        // null, and that null is still passed to loadImage.
        long bindingFlag = (dirtyFlags & 3L);
        if (bindingFlag != 0) {
            if (model != null) {
                attachmentUrl = model.getUrl();
            }
        }

        if (bindingFlag != 0) {
            BindingAdapters.loadImage(this.avatar, attachmentUrl, true);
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
        return false;
    }

    @Override
    public void setViewModel(AttachmentModel viewModel) {

        this.model = viewModel;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        // 15 must equal the variable id that setVariable checks.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (15 == variableId) {
            setViewModel((AttachmentModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }
}
