/*
 * Holds the list and title views of a titled list layout for generated subclasses, which pass them
 * in with the root view, while the base ViewDataBinding gets the component, root and count of
 * observed fields.
 */
package app.ui.binding2;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

/**
 * Base binding of a titled list.
 */
public abstract class ListItemBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final MaterialTextView title;

    public ListItemBinding(DataBindingComponent component, View root, int localFieldCount,
                           RecyclerView recyclerView, MaterialTextView title) {
        super(component, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.title = title;
    }
}
