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
import attachments.Attachment2;

import java.util.List;

/**
 * Dirty bits: 1 means the item changed, 4 the permissions, 8 the view model, and 16 forces a full
 * first bind. The click callback number 1 is routed back into callbackOnClick.
 */
public class AssignmentItemBindingImpl extends AssignmentItemBinding implements ClickListener.ClickHandler {
    public final View.OnClickListener mCallback1;
    public long mDirtyFlags;

    /**
     * Maps layout ids to slots 10 to 14 of the 15-element view array, so views without bindings
     * are still found and cast in the constructor.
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
        // Collects the 15 views into an array indexed by slot. The casts in the private
        // constructor rely on these slot numbers.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 15, null, sViewsWithIds));
    }

    private AssignmentItemBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, 0, (ExpandableAttachmentList) objArr[7], (MaterialButton) objArr[12], (MaterialButton) objArr[8], (Chip) objArr[4], (ConstraintLayout) objArr[11], (MaterialCardView) objArr[10], (ImageView) objArr[14], (ImageView) objArr[1], (MaterialTextView) objArr[13], (TextView) objArr[3], (TextView) objArr[9], (ExpandableTextView) objArr[6], (TextView) objArr[2], (TextView) objArr[5]);
        // Every bit is set while the views are tagged. Resetting to 16 afterwards makes the first
        // executeBindings take every branch.
        this.mDirtyFlags = -1;
        ((AssignmentItemBinding) this).attachmentList.setTag((Object) null);
        ((AssignmentItemBinding) this).submitButton.setTag((Object) null);
        ((AssignmentItemBinding) this).statusChip.setTag((Object) null);
        ((AssignmentItemBinding) this).iconImage.setTag((Object) null);
        ((ConstraintLayout) objArr[0]).setTag((Object) null);
        ((AssignmentItemBinding) this).nameText.setTag((Object) null);
        ((AssignmentItemBinding) this).subtitleText.setTag((Object) null);
        ((AssignmentItemBinding) this).descriptionText.setTag((Object) null);
        ((AssignmentItemBinding) this).titleText.setTag((Object) null);
        ((AssignmentItemBinding) this).dueDateText.setTag((Object) null);
        // Stores this binding on the root view so the binding can later be looked up from the
        // view.
        view.setTag(R.id.dataBinding, this);
        this.mCallback1 = new ClickListener(this, 1);
        synchronized (this) {
            this.mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public final void handle(int i, View view) {
        AssignmentItem assignmentItem = ((AssignmentItemBinding) this).mItem;
        AssignmentsListViewModel assignmentsListViewModel = ((AssignmentItemBinding) this).mViewModel;
        boolean z = assignmentsListViewModel != null;
        if (z) {
            // The status check is ordered: not turned in, then graded (needs a non-empty grade and
            // reviewed), then turned in without a grade, otherwise resubmission required. The
            // item, its submission and its grade must be non-null here.
            int ordinal = (!assignmentItem.submission.turnedIn ? AssignmentStatus.TurnIn : (assignmentItem.submission.grade.length() > 0) && assignmentItem.submission.reviewed ? AssignmentStatus.Graded : (assignmentItem.submission.grade.length() == 0) && assignmentItem.submission.turnedIn ? AssignmentStatus.TurnedIn : AssignmentStatus.ResubmissionRequired).ordinal();
            // Not yet turned in: open the submit screen; other statuses except ordinal 4 post the assignment id
            if (ordinal == 0) {
                String str = assignmentItem.id;
                assignmentsListViewModel.navigate(new ActionAssignmentsToSubmitAssignment(str));
            } else if (ordinal != 4) {
                assignmentsListViewModel.mutableAssignmentSelection.postValue(new Event<>(assignmentItem.id));
            }
        }
    }

    @Override
    public void executeBindings() {
        long j;
        String str;
        String str2;
        String str3;
        String str4;
        boolean z;
        boolean z2;
        SubmissionState submissionState;
        String str6;
        String str7;
        List<Attachment2> list;
        int size;
        AttachmentInfo attachmentInfo;
        // Reads and clears the bits under the same lock the setters use, so a change made during
        // the bind is kept for the next pass.
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        AssignmentItem assignmentItem = ((AssignmentItemBinding) this).mItem;
        AuthServiceUser authServiceUser = ((AssignmentItemBinding) this).mPermissions;
        // 21: item, permissions or initial bind; 17: item or initial bind
        long j2 = j & 21;
        String str8 = null;
        if (j2 != 0) {
            SubmissionState submissionState2 = assignmentItem != null ? assignmentItem.submission : null;
            if ((j & 17) != 0) {
                if (assignmentItem != null) {
                    str = assignmentItem.dueDate;
                    list = assignmentItem.attachments;
                    attachmentInfo = assignmentItem.attachmentInfo;
                    str6 = assignmentItem.name;
                    str7 = assignmentItem.subtitle;
                    str3 = assignmentItem.description;
                } else {
                    str = null;
                    list = null;
                    attachmentInfo = null;
                    str6 = null;
                    str7 = null;
                    str3 = null;
                }
                size = list != null ? list.size() : 0;
                if (attachmentInfo != null) {
                    str8 = attachmentInfo.iconUrl;
                    str2 = attachmentInfo.title;
                } else {
                    str2 = null;
                }
                // A null description counts as not empty, so the description view stays visible,
                // for example with description == null.
                boolean isEmpty = str3 != null ? str3.isEmpty() : false;
                boolean z3 = size > 0;
                boolean z4 = !isEmpty;
                submissionState = submissionState2;
                z2 = z4;
                z = z3;
                str4 = str7;
            } else {
                submissionState = submissionState2;
                str = null;
                str3 = null;
                str4 = null;
                z2 = false;
                z = false;
                str2 = null;
                list = null;
                str6 = null;
            }
        } else {
            str = null;
            str2 = null;
            str3 = null;
            str4 = null;
            z = false;
            z2 = false;
            submissionState = null;
            list = null;
            str6 = null;
        }
        // Runs when the item changed or on the first bind. The submission must be non-null here,
        // because it is read without a check.
        if ((17 & j) != 0) {
            BindingAdapters.setVisible(((AssignmentItemBinding) this).attachmentList, z);
            AttachmentBindings.setAttachments(((AssignmentItemBinding) this).attachmentList, list);
            Chip chip = ((AssignmentItemBinding) this).statusChip;
            // The chip is hidden first so a recycled row never keeps a stale label. "Reviewed"
            // takes precedence over "overdue", and "overdue" applies only when the assignment is
            // not turned in.
            chip.setVisibility(8);
            if (submissionState.reviewed) {
                chip.setVisibility(0);
                chip.setText(chip.getResources().getText(R.string.reviewed));
                chip.setChipBackgroundColorResource(R.color.teal60);
            } else if (submissionState.overdue && !submissionState.turnedIn) {
                chip.setVisibility(0);
                chip.setText(chip.getResources().getText(R.string.overdue));
                chip.setChipBackgroundColorResource(R.color.colorError);
            }
            BindingAdapters.bindAvatar(((AssignmentItemBinding) this).iconImage, str8, str2, null, null, null);
            TextViewBindingAdapter.setText(((AssignmentItemBinding) this).nameText, str6);
            TextViewBindingAdapter.setText(((AssignmentItemBinding) this).subtitleText, str4);
            BindingAdapters.setVisible(((AssignmentItemBinding) this).descriptionText, z2);
            TextViewBindingAdapter.setText(((AssignmentItemBinding) this).descriptionText, str3);
            TextViewBindingAdapter.setText(((AssignmentItemBinding) this).titleText, str2);
            TextViewBindingAdapter.setText(((AssignmentItemBinding) this).dueDateText, str);
        }
        // The listener is attached once, on the first bind only. Setting an item later does not
        // reattach it.
        if ((j & 16) != 0) {
            ((AssignmentItemBinding) this).submitButton.setOnClickListener(this.mCallback1);
        }
        if (j2 != 0) {
            Button button = ((AssignmentItemBinding) this).submitButton;
            // A view-only user always sees "view". The return is safe only because the label is
            // the last step of the bind.
            if (BoolUtils.isTrue(authServiceUser != null ? Boolean.valueOf(authServiceUser.isViewOnly()) : null)) {
                button.setText(button.getResources().getText(R.string.view));
                return;
            }
            // Not turned in shows "submit", turned in but not reviewed shows "resubmit", and
            // reviewed shows "view submission".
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
        // Locked to match the writers, so a pending bit set on another thread is seen.
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        // No observable fields are bound, so no field change triggers a rebind.
        return false;
    }

    @Override
    public void setItem(AssignmentItem assignmentItem) {
        ((AssignmentItemBinding) this).mItem = assignmentItem;
        synchronized (this) {
            // The bit is set before requestRebind so the scheduled bind sees it. The numbers
            // passed to notifyPropertyChanged are binding resource ids.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(15);
        requestRebind();
    }

    @Override
    public void setPermissions(AuthServiceUser authServiceUser) {
        ((AssignmentItemBinding) this).mPermissions = authServiceUser;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(35);
        requestRebind();
    }

    @Override
    public void setViewModel(AssignmentsListViewModel assignmentsListViewModel) {
        ((AssignmentItemBinding) this).mViewModel = assignmentsListViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(37);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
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
            this.mDirtyFlags = 16;
        }
        requestRebind();
    }
}
