/*
 * Holds the title and expandable text views of a section item layout and the SectionItem they
 * show. The constructor hands the binding component, root and observed-field count to
 * ViewDataBinding and keeps only the two text views; subclasses implement setViewModel to store
 * the item and schedule a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.branelor.core_ui.customviews.ExpandableTextView;

import sections.SectionItem;

public abstract class ItemBinding extends ViewDataBinding {

    public static final int INITIAL_VALUE;

    public final TextView titleText;

    public final ExpandableTextView expandableText;

    public SectionItem mViewModel;

    static {
        INITIAL_VALUE = 0;
    }

    /**
     * viewVerticalLine is accepted but not kept as a field.
     */
    public ItemBinding(Object bindingComponent, View root, int localFieldCount,
                          TextView tvSectionTitle, ExpandableTextView expandableTv, View viewVerticalLine) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = tvSectionTitle;
        this.expandableText = expandableTv;
    }

    public abstract void setViewModel(SectionItem viewModel);

}
