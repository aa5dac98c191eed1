/*
 * Declares the contract for one assignment card's binding. It holds references to the card's
 * widgets and the three values the layout binds against: the item, the user's permissions and the
 * list view model. Setting those values is left to a subclass, which must also refresh the views.
 * inflate builds an instance from the assignment_list_item layout.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import assignment.AssignmentItem;
import assignments.ui.AssignmentsListViewModel;
import auth.model.AuthServiceUser;
import com.branelor.attachments.expandable_attachment_list.ExpandableAttachmentList;
import com.branelor.core_ui.customviews.ExpandableTextView;
import com.branelor.solonia.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.textview.MaterialTextView;

public abstract class AssignmentItemBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final ExpandableAttachmentList attachmentList;
    public final ImageView iconImage;
    public final MaterialTextView pointsText;

    /**
     * Backing fields for the three layout variables; the getters below return them as stored, so a
     * value only appears here once a subclass setter has assigned it.
     */
    public AssignmentItem mItem;

    public AuthServiceUser mPermissions;

    public AssignmentsListViewModel mViewModel;
    public final TextView nameText;
    public final MaterialButton collapseButton;
    public final MaterialButton submitButton;
    public final Chip statusChip;
    public final TextView subtitleText;
    public final ExpandableTextView descriptionText;
    public final TextView titleText;
    public final TextView dueDateText;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Not every view passed in is kept: the ConstraintLayout, the MaterialCardView and the first
     * ImageView are accepted but never stored, so they can only be reached through the root view.
     */
    public AssignmentItemBinding(Object bindingComponent, View root, int localFieldCount, ExpandableAttachmentList attachmentList, MaterialButton collapseButton, MaterialButton submitButton, Chip statusChip, ConstraintLayout constraintLayout, MaterialCardView materialCardView, ImageView imageView, ImageView iconImage, MaterialTextView pointsText, TextView nameText, TextView subtitleText, ExpandableTextView descriptionText, TextView titleText, TextView dueDateText) {
        super(bindingComponent, root, localFieldCount);
        this.attachmentList = attachmentList;
        this.collapseButton = collapseButton;
        this.submitButton = submitButton;
        this.statusChip = statusChip;
        this.iconImage = iconImage;
        this.pointsText = pointsText;
        this.nameText = nameText;
        this.subtitleText = subtitleText; this.descriptionText = descriptionText; this.titleText = titleText; this.dueDateText = dueDateText;
    }

    /**
     * Implementations store the value and must schedule a rebind so the widgets reflect it; the
     * same holds for the two setters below.
     */
    public abstract void setItem(AssignmentItem assignmentItem);

    public abstract void setPermissions(AuthServiceUser authServiceUser);

    public abstract void setViewModel(AssignmentsListViewModel assignmentsListViewModel);

    /**
     * Inflates assignment_list_item with no binding component; attachToRoot decides whether the
     * inflated view is added to root.
     */
    public static AssignmentItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<AssignmentItemBinding>inflateInternal(inflater, R.layout.assignment_list_item, root, attachToRoot, null);
    }

    /**
     * Plain getters with no side effects; each may return null until its setter has run.
     */
    public AssignmentItem getItem() {
        return mItem;
    }

    public AuthServiceUser getPermissions() {
        return mPermissions;
    }

    public AssignmentsListViewModel getViewModel() {
        return mViewModel;
    }
}
