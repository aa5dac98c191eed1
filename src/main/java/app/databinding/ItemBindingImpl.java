/*
 * Copies a SectionItem's title and content into the title and expandable text views. The public
 * constructor maps the inflated views into a four-slot array, and the private one stores them,
 * clears their tags and schedules a first bind. setViewModel, reached directly or through
 * setVariable, marks the item dirty, and executeBindings later takes and clears mDirtyFlags under
 * a lock before writing the two strings. No field of the item is observed, so later edits to its
 * title or content appear only after setViewModel or invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.branelor.core_ui.customviews.ExpandableTextView;
import com.branelor.solonia.R;

import sections.SectionItem;

public class ItemBindingImpl extends ItemBinding {

    // ids of views without binding expressions, mapped to their binding index
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();


    static {

        // Index 3 is the array slot that the private constructor passes on as the vertical line
        // view.
        sViewsWithIds.put(R.id.view_vertical_line, 3);

    }


    public ItemBindingImpl(DataBindingComponent bindingComponent, View root) {

        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));

    }


    private ItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {

        super(bindingComponent, root, 0

                , (TextView) bindings[1]

                , (ExpandableTextView) bindings[2]

                , (View) bindings[3]

        );

        ((ConstraintLayout) bindings[0]).setTag(null);

        this.titleText.setTag(null);

        this.expandableText.setTag(null);

        root.setTag(R.id.dataBinding, this);

        synchronized (this) {

            // 0x2 is the full-rebind bit, and it falls inside the 0x3 mask, so the first pass
            // writes both views even before any item is set.
            mDirtyFlags = 0x2L;

        }

        requestRebind();

    }


    @Override

    public boolean hasPendingBindings() {

        synchronized (this) {

            if (mDirtyFlags != 0L) {

                return true;

            }

            return false;

        }

    }


    @Override

    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        return false;

    }


    @Override

    public void invalidateAll() {

        synchronized (this) {

            mDirtyFlags = 0x2L;

        }

        requestRebind();

    }


    @Override

    public boolean setVariable(int variableId, Object variable) {

        // Any other id returns false, which tells the caller this binding has no such variable.
        if (variableId == 21) {

            setViewModel((SectionItem) variable);

            return true;

        }

        return false;

    }


    @Override

    public void setViewModel(SectionItem viewModel) {

        this.mViewModel = viewModel;

        synchronized (this) {

            mDirtyFlags |= 0x1L;

        }

        notifyPropertyChanged(21);

        requestRebind();

    }


    @Override

    public void executeBindings() {

        long dirtyFlags;

        synchronized (this) {

            dirtyFlags = mDirtyFlags;

            // Bits are cleared inside the lock before any view is touched, so a setViewModel
            // arriving mid-bind sets fresh bits and leads to another pass.
            mDirtyFlags = 0L;

        }

        java.lang.String viewModelContent = null;

        java.lang.String viewModelTitle = null;

        SectionItem viewModel = mViewModel;


        if ((dirtyFlags & 0x3L) != 0) {


            // With no item, both strings stay null, and the title and expandable text are set to
            // null.
            if (viewModel != null) {

                // read viewModel.title

                viewModelTitle = viewModel.title;

                // read viewModel.content

                viewModelContent = viewModel.content;

            }

        }

        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, viewModelTitle);

            TextViewBindingAdapter.setText(this.expandableText, viewModelContent);

        }

    }


    // dirty flag

    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
