/*
 * Holds the views that the attachments binding resolves. The constructor forwards the component,
 * root and field count to ViewDataBinding and keeps the list and toolbar; the app bar argument is
 * accepted but not stored.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public abstract class AttachmentsBindingBase extends ViewDataBinding {

    public final RecyclerView list;
    public final MaterialToolbar toolbar;

    public AttachmentsBindingBase(Object bindingComponent, View root, int localFieldCount,
                                  AppBarLayout appBarLayout, RecyclerView list, MaterialToolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.list = list;
        this.toolbar = toolbar;
    }

}
