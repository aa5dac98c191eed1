/*
 * Holds the container and avatar that the subclass resolves and the AttachmentModel the card
 * shows. model starts null, and the abstract setViewModel lets the subclass store it and mark the
 * card dirty.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import attachments.AttachmentModel;

public abstract class ProfileCardBindingBase extends ViewDataBinding {

    public final ConstraintLayout container;
    public final ImageView avatar;
    public AttachmentModel model;

    public ProfileCardBindingBase(
        Object bindingComponent,
        View root,
        int localFieldCount,
        ConstraintLayout container,
        ImageView avatar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.avatar = avatar;
    }

    public static final int rootIndex = 0;

    public abstract void setViewModel(AttachmentModel viewModel);

}
