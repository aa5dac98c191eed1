/*
 * Binds one staff-directory row to a StaffMemberUI and reports row clicks to a
 * StaffSelectionListener along with the row index. The index, member and listener fields come from
 * the base class. Each setter stores its value, sets a dirty bit and requests a rebind.
 * executeBindings redraws the avatar and name texts only when the member changed, while handle
 * reads the index and listener at click time.
 */
package app.databinding.staff;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import staffui.StaffSelectionListener;

import com.branelor.media.staff.ui.model.StaffMemberUI;
import com.branelor.solonia.R;
import com.google.android.material.textview.MaterialTextView;

import app.ui.click.ClickListener;

import app.ui.util.BindingAdapters;

public class StaffMemberBinding extends BaseStaffMemberBinding implements ClickListener.ClickHandler {

    /*for ClickListener*/
    public final View.OnClickListener clickListener;

    /**
     * Bits: 1 index, 2 staffMember, 4 status, 8 first pass or invalidateAll; mask 10 covers a
     * member change or a full rebind.
     */
    public long dirtyFlags = -1L;

    public StaffMemberBinding(DataBindingComponent component, View root) {
        // 5 views, none found by id; the container is bindings[0].
        this(component, root, ViewDataBinding.mapBindings(component, root, 5, null, null));
    }

    private StaffMemberBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0,
                (ImageView) bindings[1],
                (ConstraintLayout) bindings[0],
                (MaterialTextView) bindings[2],
                (MaterialTextView) bindings[3],
                (MaterialTextView) bindings[4]);

        this.avatar.setTag(null);
        this.container.setTag(null);
        this.firstName.setTag(null);
        this.lastName.setTag(null);
        this.titleText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.clickListener = new ClickListener(this, 1);

        synchronized (this) {
            this.dirtyFlags = 8L;
        }

        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        StaffMemberUI staff = this.staffMember;

        String avatarUrl = null;
        String lastName = null;
        String title = null;
        String firstName = null;
        // A null member leaves all four strings null, which clears the texts.
        if ((dirtyFlags & 10L) != 0L) {
            if (staff != null) {
                avatarUrl = staff.getAvatar();
                lastName = staff.getLast();
                title = staff.getTitle();
                firstName = staff.getFirst();
            }
        }
        if ((dirtyFlags & 10L) != 0L) {
            BindingAdapters.bindAvatar(this.avatar, avatarUrl, firstName, lastName);
            TextViewBindingAdapter.setText(this.firstName, firstName);
            TextViewBindingAdapter.setText(this.lastName, lastName);
            TextViewBindingAdapter.setText(this.titleText, title);
        }
        // Bit 8 alone attaches the click listener, so it happens on the first pass and after
        // invalidateAll only.
        if ((dirtyFlags & 8L) != 0L) {
            this.container.setOnClickListener(clickListener);
        }
    }

    /**
     * A click on the row tells the directory's state which member (and row) was picked.
     */
    @Override
    public final void handle(int sourceId, View callbackArg) {
        // A null listener drops the click; the member passed may be null if setStaffMember was
        // never called.
        StaffSelectionListener status = this.status;
        if (status != null) {
            status.onStaffMemberSelected(this.index, this.staffMember);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Resets to 8, which mask 10 includes, so the row and the listener are both rebound.
            this.dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 22, 27 and 37 are the only ids handled; a value of the wrong type throws
        // ClassCastException.
        if (variableId == 22) {
            setIndex((Integer) variable);
        } else if (variableId == 27) {
            setStaffMember((StaffMemberUI) variable);
        } else if (variableId == 37) {
            setStatus((StaffSelectionListener) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * setters
     */
    @Override
    public void setIndex(final int index) {
        // Bit 1 is in no view mask, so a new index only changes what handle reports.
        this.index = index;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(22);
        requestRebind();
    }

    @Override
    public void setStaffMember(final StaffMemberUI variable) {
        // Bit 2 is in mask 10, so the next pass redraws the avatar and all three texts.
        this.staffMember = variable;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(27);
        requestRebind();
    }

    @Override
    public void setStatus(final StaffSelectionListener status) {
        // Bit 4 is in no view mask; the listener is read only in handle.
        this.status = status;
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }
        notifyPropertyChanged(37);
        requestRebind();
    }
}
