package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * Views of the sheet that offers to send a failed message again or to delete it.
 */
public abstract class ResendDeleteBindingBase extends ViewDataBinding {

    public final MaterialCardView cvDelete;
    public final MaterialCardView cvResend;
    public final TextView title;

    /**
     * The views come from the inflated layout and are final; localFieldCount is passed straight to
     * ViewDataBinding.
     */
    public ResendDeleteBindingBase(Object bindingComponent, View root, int localFieldCount,
                                   MaterialCardView cvDelete, MaterialCardView cvResend, TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.cvDelete = cvDelete;
        this.cvResend = cvResend;
        this.title = title;
    }
}
