/*
 * Binds one assignment card: it fills the card's text, status chip, attachment list and submit
 * button from the item and permissions, and turns a submit tap into navigation or a selection
 * event on the list view model. Each setter stores its value, sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings then takes and clears those bits and refreshes only the
 * widget groups whose bits are set. The constructor marks everything dirty, so the first pass
 * fills every widget.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import assignment.AssignmentItem;
import assignment.AttachmentInfo;
import assignment.SubmissionState;
import assignments.ui.AssignmentsListViewModel;
import assignments.ui.ActionAssignmentsToSubmitAssignment;
import attachments.AttachmentBindings;
import auth.model.AuthServiceUser;
import com.branelor.app.submit_assignment.AssignmentStatus;
import com.branelor.attachments.expandable_attachment_list.ExpandableAttachmentList;
import com.branelor.core_ui.customviews.ExpandableTextView;
import com.branelor.solonia.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.textview.MaterialTextView;
import app.ui.util.BindingAdapters;
import app.ui.util.Event;
import common.BoolUtils;
import app.ui.click.ClickListener;
import attachments.AttachmentModel;

import java.util.List;

public class AssignmentItemBindingImpl extends AssignmentItemBinding implements ClickListener.ClickHandler {
    public final View.OnClickListener mCallback1;
    /**
     * Bit mask of pending work: 1 item, 4 permissions, 8 view model, 16 full refresh. It is read
     * and written only inside synchronized blocks.
     */
    public long mDirtyFlags;

    /**
     * Maps untagged view ids to slots in the array mapBindings returns. For example, b_collapse
     * goes to slot 12, which the private constructor casts to collapseButton.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.cv_assignment, 10);
        sViewsWithIds.put(R.id.cl_person, 11);
        sViewsWithIds.put(R.id.b_collapse, 12);
        sViewsWithIds.put(R.id.tvAssignmentPoints, 13);
        sViewsWithIds.put(R.id.imageView, 14);
    }

    public AssignmentItemBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // mapBindings fills a 15-slot array: tagged views by their tag index and the ids above by
        // their mapped slot.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 15, null, sViewsWithIds));
    }

    private AssignmentItemBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0, (ExpandableAttachmentList) bindings[7], (MaterialButton) bindings[12], (MaterialButton) bindings[8], (Chip) bindings[4], (ConstraintLayout) bindings[11], (MaterialCardView) bindings[10], (ImageView) bindings[14], (ImageView) bindings[1], (MaterialTextView) bindings[13], (TextView) bindings[3], (TextView) bindings[9], (ExpandableTextView) bindings[6], (TextView) bindings[2], (TextView) bindings[5]);
        // The constructor sets mDirtyFlags to -1 and then overwrites it with 16 under the lock.
        // Bit 16 alone matches every test in executeBindings, so the first rebind fills all
        // widgets.
        this.mDirtyFlags = -1;
        // Clears the tags that mapBindings used to locate these views, so later lookups cannot
        // match them again.
        this.attachmentList.setTag(null);
        this.submitButton.setTag(null);
        this.statusChip.setTag(null);
        this.iconImage.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.nameText.setTag(null);
        this.subtitleText.setTag(null);
        this.descriptionText.setTag(null);
        this.titleText.setTag(null);
        this.dueDateText.setTag(null);
        // Stores this binding on the root view under R.id.dataBinding, so the binding can be found
        // again from that view.
        view.setTag(R.id.dataBinding, this);
        // One shared listener for the submit button, built with this handler and id 1; it is
        // attached in executeBindings when bit 16 is set.
        this.mCallback1 = new ClickListener(this, 1);
        synchronized (this) {
            this.mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public final void handle(int id, View view) {
        // Reads the current item and view model at tap time rather than at bind time. That is why
        // setting the view model needs no rebind to take effect.
        AssignmentItem assignmentItem = this.mItem;
        AssignmentsListViewModel assignmentsListViewModel = this.mViewModel;
        boolean hasViewModel = assignmentsListViewModel != null;
        if (hasViewModel) {
            // Derives the status in order: not turned in gives TurnIn; a non-empty grade plus
            // reviewed gives Graded; an empty grade while turned in gives TurnedIn; anything else
            // gives ResubmissionRequired. Example: turnedIn true, grade "B", reviewed false
            // matches neither middle case, so the result is ResubmissionRequired.
            int ordinal = (!assignmentItem.submission.turnedIn ? AssignmentStatus.TurnIn : (assignmentItem.submission.grade.length() > 0) && assignmentItem.submission.reviewed ? AssignmentStatus.Graded : (assignmentItem.submission.grade.length() == 0) && assignmentItem.submission.turnedIn ? AssignmentStatus.TurnedIn : AssignmentStatus.ResubmissionRequired).ordinal();
            // Not yet turned in: open the submit screen; other statuses except ordinal 4 post the assignment id
            if (ordinal == 0) {
                String assignmentId = assignmentItem.id;
                assignmentsListViewModel.navigate(new ActionAssignmentsToSubmitAssignment(assignmentId));
            } else if (ordinal != 4) {
                assignmentsListViewModel.mutableAssignmentSelection.postValue(new Event<>(assignmentItem.id));
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        String dueDate;
        String attachmentTitle;
        String description;
        String subtitle;
        boolean hasAttachments;
        boolean showDescription;
        SubmissionState submissionState;
        String name;
        String itemSubtitle;
        List<AttachmentModel> list;
        int size;
        AttachmentInfo attachmentInfo;
        // Taking and clearing the flags under the lock means a setter that runs mid-bind sets a
        // fresh bit and triggers a new pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        AssignmentItem assignmentItem = this.mItem;
        AuthServiceUser authServiceUser = this.mPermissions;
        // 21: item, permissions or initial bind; 17: item or initial bind
        long itemOrPermissionsFlags = dirtyFlags & 21;
        String iconUrl = null;
        if (itemOrPermissionsFlags != 0) {
            // The submission is read whenever the item or permissions changed, because the button
            // text below depends on it in both cases. Example: setPermissions alone gives flags 4,
            // so 4 & 21 is non-zero while 4 & 17 is zero; only the submission is taken and the
            // item's text fields stay null.
            SubmissionState itemSubmission = assignmentItem != null ? assignmentItem.submission : null;
            if ((dirtyFlags & 17) != 0) {
                if (assignmentItem != null) {
                    dueDate = assignmentItem.dueDate;
                    list = assignmentItem.attachments;
                    attachmentInfo = assignmentItem.attachmentInfo;
                    name = assignmentItem.name;
                    itemSubtitle = assignmentItem.subtitle;
                    description = assignmentItem.description;
                } else {
                    dueDate = null;
                    list = null;
                    attachmentInfo = null;
                    name = null;
                    itemSubtitle = null;
                    description = null;
                }
                // A missing attachment list counts as size 0, so the list is hidden.
                size = list != null ? list.size() : 0;
                if (attachmentInfo != null) {
                    iconUrl = attachmentInfo.iconUrl;
                    attachmentTitle = attachmentInfo.title;
                } else {
                    attachmentTitle = null;
                }
                // A null description is not treated as empty. A description of "" hides the view,
                // while null leaves it visible with no text.
                boolean isEmpty = description != null ? description.isEmpty() : false;
                boolean anyAttachments = size > 0;
                boolean notEmpty = !isEmpty;
                submissionState = itemSubmission;
                showDescription = notEmpty;
                hasAttachments = anyAttachments;
                subtitle = itemSubtitle;
            } else {
                submissionState = itemSubmission;
                dueDate = null;
                description = null;
                subtitle = null;
                showDescription = false;
                hasAttachments = false;
                attachmentTitle = null;
                list = null;
                name = null;
            }
        } else {
            dueDate = null;
            attachmentTitle = null;
            description = null;
            subtitle = null;
            hasAttachments = false;
            showDescription = false;
            submissionState = null;
            list = null;
            name = null;
        }
        // Item widgets refresh only for item changes or a full refresh; a permissions-only change
        // skips this whole block.
        if ((17 & dirtyFlags) != 0) {
            BindingAdapters.setVisible(this.attachmentList, hasAttachments);
            AttachmentBindings.setAttachments(this.attachmentList, list);
            Chip chip = this.statusChip;
            // The chip is hidden first so a reused card never keeps an old label. Reviewed takes
            // priority over overdue, and overdue is shown only while the work is not turned in.
            chip.setVisibility(View.GONE);
            if (submissionState.reviewed) {
                chip.setVisibility(View.VISIBLE);
                chip.setText(chip.getResources().getText(R.string.reviewed));
                chip.setChipBackgroundColorResource(R.color.teal60);
            } else if (submissionState.overdue && !submissionState.turnedIn) {
                chip.setVisibility(View.VISIBLE);
                chip.setText(chip.getResources().getText(R.string.overdue));
                chip.setChipBackgroundColorResource(R.color.colorError);
            }
            // The icon uses the attachment's iconUrl and title; both stay null when the item has
            // no attachmentInfo.
            BindingAdapters.bindAvatar(this.iconImage, iconUrl, attachmentTitle, null, null, null);
            TextViewBindingAdapter.setText(this.nameText, name);
            TextViewBindingAdapter.setText(this.subtitleText, subtitle);
            BindingAdapters.setVisible(this.descriptionText, showDescription);
            TextViewBindingAdapter.setText(this.descriptionText, description);
            TextViewBindingAdapter.setText(this.titleText, attachmentTitle);
            TextViewBindingAdapter.setText(this.dueDateText, dueDate);
        }
        // The click listener is attached only on a full refresh, since it never changes
        // afterwards.
        if ((dirtyFlags & 16) != 0) {
            this.submitButton.setOnClickListener(this.mCallback1);
        }
        // Button text depends on both permissions and submission, so this block runs for bits 1, 4
        // or 16.
        if (itemOrPermissionsFlags != 0) {
            Button button = this.submitButton;
            // A view-only user always sees the view label. The early return is safe only because
            // this block is the last step of the method. A null permissions object passes null to
            // BoolUtils.isTrue.
            if (BoolUtils.isTrue(authServiceUser != null ? Boolean.valueOf(authServiceUser.isViewOnly()) : null)) {
                button.setText(button.getResources().getText(R.string.view));
                return;
            }
            // Button text for other users: not turned in gives submit, turned in but not reviewed
            // gives resubmit, and reviewed gives view_submission.
            if (!submissionState.turnedIn) {
                button.setText(button.getResources().getText(R.string.submit));
            } else if (!submissionState.reviewed) {
                button.setText(button.getResources().getText(R.string.resubmit));
            } else {
                button.setText(button.getResources().getText(R.string.view_submission));
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override
    public void setItem(AssignmentItem assignmentItem) {
        this.mItem = assignmentItem;
        synchronized (this) {
            // Bit 1 feeds both the item group (mask 17) and the button group (mask 21). The value
            // 15 passed to notifyPropertyChanged is the id that setVariable maps to the item.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(15);
        requestRebind();
    }

    @Override
    public void setPermissions(AuthServiceUser authServiceUser) {
        this.mPermissions = authServiceUser;
        synchronized (this) {
            // Bit 4 matches only mask 21, so a permissions change updates the button text but not
            // the item widgets.
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(35);
        requestRebind();
    }

    @Override
    public void setViewModel(AssignmentsListViewModel assignmentsListViewModel) {
        this.mViewModel = assignmentsListViewModel;
        synchronized (this) {
            // No test in executeBindings checks bit 8, so this rebind changes no widgets; handle
            // reads the view model directly.
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(37);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any id other than 15, 35 or 37, so a caller can tell the variable does
        // not belong to this layout.
        boolean variableSet = true;
        if (15 == variableId) {
            setItem((AssignmentItem) variable);
        }
        else if (35 == variableId) {
            setPermissions((AuthServiceUser) variable);
        }
        else if (37 == variableId) {
            setViewModel((AssignmentsListViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 16, which alone matches every group and therefore
            // repeats the full first-time bind.
            this.mDirtyFlags = 16;
        }
        requestRebind();
    }
}
