/*
 * Binds SubmitAssignmentViewModel to the submit-assignment layout. The constructor resolves the
 * views from the layout's numbered binding slots. After that, setViewModel or a change in one of
 * the view model's five observed LiveData values sets a bit in mDirtyFlags and asks for a rebind.
 * executeBindings then takes and clears those bits, rereads only the inputs whose bits are set,
 * moves their LiveData observers onto the current objects, and writes the affected views. Clicks
 * on the submit card and the toolbar's navigation button return through ClickAdapter into
 * onSourceClick, which reads mViewModel at click time; updates of mDirtyFlags take the binding's
 * own lock.
 */
package app.submit_assignment.binding;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.app.submit_assignment.AssignmentStatus;
import com.branelor.app.submit_assignment.AssignmentUI;
import com.branelor.app.submit_assignment.SubmissionUI;
import app.submit_assignment.listeners.ClickAdapter;
import app.submitassignment.SubmitAssignmentViewModel;
import app.ui.util.BindingAdapters;
import attachments.AttachmentBindings;
import attachments.AttachmentModel;
import com.branelor.attachments.expandable_attachment_list.ExpandableAttachmentList;
import auth.model.AuthServiceUser;
import com.branelor.core_ui.HaveQuestionView;
import com.branelor.core_ui.customviews.ExpandableTextView;
import com.branelor.core_ui.customviews.WaitProgress;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.textview.MaterialTextView;

import java.util.List;

/**
 * Data binding for the submit-assignment screen; each bit of mDirtyFlags marks one input: 0x1
 * currentUser, 0x2 title, 0x4 isSending, 0x8 assignment, 0x10 assignmentStatus, 0x20 viewModel, 0x40
 * the one-time listener setup.
 */
public class ViewAssignmentBindingImpl extends ViewAssignmentBinding implements ClickAdapter.SourceClickListener {

    // ids of views without binding expressions, mapped to their binding index
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set. The constructor narrows it to 0x40 before the first rebind, and
     * executeBindings resets it to 0 after each pass, so a non-zero value means a pass is pending.
     */
    public long mDirtyFlags = -1L;
    // views
    public final MaterialCardView cardNotSubmitted;
    /**
     * Card in slot 9; the constructor keeps it here because the base class takes no such argument,
     * and its clicks reach onSourceClick as source 2.
     */
    public final MaterialCardView cardSubmit;
    // listeners
    public final View.OnClickListener submitClickListener;
    /**
     * Attached to the toolbar's navigation button; its clicks reach onSourceClick as source 1.
     */
    public final View.OnClickListener backClickListener;

    static {
        // Slots 11 to 24 hold views that have ids but no binding expressions. Slots 0 to 10, found
        // through their binding tags, are the root plus the ten views the bindings write. Each
        // number here is the bindings[] index the private constructor casts.
        sViewsWithIds.put(com.branelor.solonia.R.id.appBarLayout, 11);
        sViewsWithIds.put(com.branelor.solonia.R.id.cv_assignment_details, 12);
        sViewsWithIds.put(com.branelor.solonia.R.id.barrier1, 13);
        sViewsWithIds.put(com.branelor.solonia.R.id.iv_clock, 14);
        sViewsWithIds.put(com.branelor.solonia.R.id.tv_your_submission_label, 15);
        sViewsWithIds.put(com.branelor.solonia.R.id.tv_submission_response, 16);
        sViewsWithIds.put(com.branelor.solonia.R.id.rv_attachments, 17);
        sViewsWithIds.put(com.branelor.solonia.R.id.tv_graded_label, 18);
        sViewsWithIds.put(com.branelor.solonia.R.id.tv_grade, 19);
        sViewsWithIds.put(com.branelor.solonia.R.id.tv_teacher_feedback_label, 20);
        sViewsWithIds.put(com.branelor.solonia.R.id.tv_teacher_feedback, 21);
        sViewsWithIds.put(com.branelor.solonia.R.id.tv_submission_history_label, 22);
        sViewsWithIds.put(com.branelor.solonia.R.id.iv_submission_dropdown_arrow, 23);
        sViewsWithIds.put(com.branelor.solonia.R.id.have_question_view, 24);
    }

    /**
     * The 25 passed to mapBindings is the number of binding slots, indices 0 to 24, so it must be one more
     * than the highest index used.
     */
    public ViewAssignmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The null is the included-layouts argument, so no included layouts are mapped.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, null, sViewsWithIds));
    }
    private ViewAssignmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the count of observed local fields, ids 0 to 5 in onFieldChange; adding an observed
        // LiveData means raising it.
        super(bindingComponent, root, 6
            , (AppBarLayout) bindings[11]
            , (ExpandableAttachmentList) bindings[5]
            , (Chip) bindings[4]
            , (Barrier) bindings[13]
            , (MaterialCardView) bindings[12]
            , (MaterialCardView) bindings[8]
            , (HaveQuestionView) bindings[24]
            , (ImageView) bindings[14]
            , (ImageView) bindings[23]
            , (WaitProgress) bindings[10]
            , (RecyclerView) bindings[17]
            , (MaterialToolbar) bindings[1]
            , (TextView) bindings[6]
            , (TextView) bindings[19]
            , (TextView) bindings[18]
            , (ExpandableTextView) bindings[3]
            , (TextView) bindings[22]
            , (MaterialTextView) bindings[16]
            , (TextView) bindings[21]
            , (TextView) bindings[20]
            , (TextView) bindings[2]
            , (MaterialTextView) bindings[15]
            );
        // Clearing the tags of slots 0 to 10 removes the markers mapBindings used to find these
        // views, which leaves the tags free for other use.
        this.attachmentList.setTag(null);
        this.statusChip.setTag(null);
        this.gradeCard.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Cards 7 and 9 are stored only in this class, since the base class constructor takes
        // neither of them.
        this.cardNotSubmitted = (MaterialCardView) bindings[7];
        this.cardNotSubmitted.setTag(null);
        this.cardSubmit = (MaterialCardView) bindings[9];
        this.cardSubmit.setTag(null);
        this.waitProgress.setTag(null);
        this.toolbar.setTag(null);
        this.dueDateText.setTag(null);
        this.instructionsText.setTag(null);
        this.titleText.setTag(null);
        // Tags the root with this binding so the binding can later be found from the root view, as
        // DataBindingUtil.getBinding does.
        root.setTag(com.branelor.solonia.R.id.dataBinding, this);
        // The ids 1 and 2 are the sourceId values onSourceClick switches on; changing one here
        // without the other sends the click to the wrong branch.
        this.submitClickListener = new ClickAdapter(this, 2);
        this.backClickListener = new ClickAdapter(this, 1);
        // Only bit 0x40 is set, yet the view model bit 0x20 is covered by every mask checked in executeBindings,
        // so the first pass still reads all inputs.
        synchronized (this) {
            mDirtyFlags = 0x40L;
        }
        // With no view model yet, this first pass registers null in all five LiveData slots,
        // attaches the two click listeners, hides statusChip and shows cardNotSubmitted.
        requestRebind();
    }

    /**
     * Routes a change from observed field localFieldId to its handler; the id must match the first
     * argument given to updateLiveDataRegistration in executeBindings.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A false return tells the base class nothing changed, so it requests no rebind; any id
        // outside 0 to 5 falls through to that.
        switch (localFieldId) {
            case 0 :
                return onChangeCurrentUser((androidx.lifecycle.LiveData<auth.model.AuthServiceUser>) object, fieldId);
            case 1 :
                return onChangeTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeIsSending((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeAssignment((androidx.lifecycle.LiveData<com.branelor.app.submit_assignment.AssignmentUI>) object, fieldId);
            case 4 :
                return onChangeAssignmentStatus((androidx.lifecycle.LiveData<com.branelor.app.submit_assignment.AssignmentStatus>) object, fieldId);
            case 5 :
                return onChangeViewModel((app.submitassignment.SubmitAssignmentViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is the whole-value change a LiveData observer reports. Only that change marks bit
     * 0x1, and returning true makes the base class request a rebind.
     */
    private boolean onChangeCurrentUser(androidx.lifecycle.LiveData<auth.model.AuthServiceUser> CurrentUser, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern as onChangeCurrentUser, for bit 0x2; the next three handlers do the same for
     * 0x4, 0x8 and 0x10.
     */
    private boolean onChangeTitle(androidx.lifecycle.LiveData<java.lang.String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsSending(androidx.lifecycle.LiveData<java.lang.Boolean> IsSending, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAssignment(androidx.lifecycle.LiveData<com.branelor.app.submit_assignment.AssignmentUI> Assignment, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAssignmentStatus(androidx.lifecycle.LiveData<com.branelor.app.submit_assignment.AssignmentStatus> AssignmentStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only a whole-object notification (fieldId 0) from the view model counts. A change to one
     * named property leaves the flags alone, while the view model's LiveData fields report their
     * own changes through slots 0 to 4.
     */
    private boolean onChangeViewModel(app.submitassignment.SubmitAssignmentViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * updateRegistration registers the view model as observed field 5 before it is stored, so later changes of it
     * flow through onChangeViewModel.
     */
    @Override
    public void setViewModel(app.submitassignment.SubmitAssignmentViewModel ViewModel) {
        updateRegistration(5, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        // 37 is the same variable id that setVariable matches, so observers of that property hear
        // about the new view model.
        notifyPropertyChanged(37);
        // The pass that follows rereads every input, since 0x20 is in every read mask. For
        // example, the new model's currentUser is registered in slot 0 and the observer moves off
        // the old one.
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared under the lock, so a change arriving while views are
        // being written sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Read once at the start, so a setViewModel call during this pass takes effect on the next
        // one.
        SubmitAssignmentViewModel viewModel = this.mViewModel;
        boolean notGuardian;
        Boolean isSendingValue;
        String assignmentFormattedDueDate;
        String assignmentInstructions;
        boolean hasInstructions;
        boolean hasGrade;
        int assignmentStatusColor;
        String assignmentStatusText;
        boolean isGraded;
        List<AttachmentModel> assignmentAttachments;
        String assignmentTitle;
        boolean hasAttachments;
        String titleValue;

        // 0x7f covers all seven input bits; when none is set, the else branch leaves every value
        // at its default and no view is written below.
        if ((dirtyFlags & 0x7fL) != 0L) {
            // 0x61 is currentUser, viewModel and initial setup; e.g. a view model swap sets 0x20 and
            // so rereads currentUser even if it did not change.
            if ((dirtyFlags & 0x61L) != 0L) {
                LiveData<AuthServiceUser> currentUser = null;
                if (viewModel != null) {
                    // read viewModel.currentUser
                    currentUser = viewModel.currentUser;
                }
                // updateLiveDataRegistration is called even with null so the observer of slot 0 moves off any previous
                // LiveData and onto the current one.
                updateLiveDataRegistration(0, currentUser);
                AuthServiceUser currentUserValue = null;
                if (currentUser != null) {
                    currentUserValue = currentUser.getValue();
                }
                // A missing user counts as not a guardian, so the not-submitted card shows until
                // currentUser reports a guardian.
                notGuardian = !(currentUserValue != null ? currentUserValue.isGuardian() : false);
            } else {
                notGuardian = false;
            }
            // 0x62 means title, viewModel or setup; the isSending read below uses 0x64 the same
            // way.
            if ((dirtyFlags & 0x62L) != 0L) {
                LiveData<String> title = null;
                if (viewModel != null) {
                    // read viewModel.title
                    title = viewModel.title;
                }
                updateLiveDataRegistration(1, title);
                if (title != null) {
                    titleValue = title.getValue();
                } else {
                    titleValue = null;
                }
            } else {
                titleValue = null;
            }
            if ((dirtyFlags & 0x64L) != 0L) {
                LiveData<Boolean> isSending = null;
                if (viewModel != null) {
                    // read viewModel.isSending
                    isSending = viewModel.isSending;
                }
                updateLiveDataRegistration(2, isSending);
                if (isSending != null) {
                    isSendingValue = isSending.getValue();
                } else {
                    isSendingValue = null;
                }
            } else {
                isSendingValue = null;
            }
            // 0x68 means assignment, viewModel or setup. The one AssignmentUI value supplies the
            // due date, attachments, title, instructions and the submission's grade.
            if ((dirtyFlags & 0x68L) != 0L) {
                LiveData<AssignmentUI> assignment = null;
                if (viewModel != null) {
                    // read viewModel.assignment
                    assignment = viewModel.assignment;
                }
                updateLiveDataRegistration(3, assignment);
                AssignmentUI assignmentValue = null;
                if (assignment != null) {
                    assignmentValue = assignment.getValue();
                }
                SubmissionUI assignmentSubmission;
                if (assignmentValue != null) {
                    assignmentFormattedDueDate = assignmentValue.getFormattedDueDate();
                    assignmentAttachments = assignmentValue.getAttachments();
                    assignmentTitle = assignmentValue.getTitle();
                    assignmentSubmission = assignmentValue.getSubmission();
                    assignmentInstructions = assignmentValue.getInstructions();
                } else {
                    assignmentInstructions = null;
                    assignmentFormattedDueDate = null;
                    assignmentAttachments = null;
                    assignmentTitle = null;
                    assignmentSubmission = null;
                }
                // Only a list that is present and empty counts as empty; for example, zero
                // attachments gives hasAttachments false and hides attachmentList.
                boolean assignmentAttachmentsIsEmpty = assignmentAttachments != null ? assignmentAttachments.isEmpty() : false;
                String assignmentGrade;
                if (assignmentSubmission != null) {
                    assignmentGrade = assignmentSubmission.getGrade();
                } else {
                    assignmentGrade = null;
                }
                boolean assignmentInstructionsIsEmpty = assignmentInstructions != null ? assignmentInstructions.isEmpty() : false;
                hasAttachments = !assignmentAttachmentsIsEmpty;
                hasInstructions = !assignmentInstructionsIsEmpty;
                // For example, an empty grade string gives hasGrade false and hides gradeCard,
                // while a grade of B+ shows it.
                hasGrade = !(assignmentGrade != null ? assignmentGrade.isEmpty() : false);
            } else {
                assignmentInstructions = null;
                assignmentFormattedDueDate = null;
                assignmentAttachments = null;
                assignmentTitle = null;
                hasGrade = false;
                hasAttachments = false;
                hasInstructions = false;
            }
            // 0x70 means assignmentStatus, viewModel or setup.
            long statusFlags = dirtyFlags & 0x70L;
            if (statusFlags != 0L) {
                LiveData<AssignmentStatus> assignmentStatus = null;
                if (viewModel != null) {
                    // read viewModel.assignmentStatus
                    assignmentStatus = viewModel.assignmentStatus;
                }
                updateLiveDataRegistration(4, assignmentStatus);
                Enum assignmentStatusValue = null;
                if (assignmentStatus != null) {
                    assignmentStatusValue = assignmentStatus.getValue();
                }
                // Only isGraded decides whether statusChip is visible (see the 0x70 write block
                // below); the chip's text is the status value's toString().
                isGraded = assignmentStatusValue == AssignmentStatus.Graded;
                boolean isReviewed = assignmentStatusValue == AssignmentStatus.Reviewed;
                if (statusFlags != 0L) {
                    dirtyFlags |= isReviewed ? 0x100L : 0x80L;
                }
                assignmentStatusText = assignmentStatusValue != null ? assignmentStatusValue.toString() : null;
                // reviewed assignments get a teal chip, every other status the error colour
                assignmentStatusColor = getColorFromResource(statusChip,
                        isReviewed ? com.branelor.solonia.R.color.teal60 : com.branelor.solonia.R.color.colorError);
            } else {
                assignmentStatusColor = 0;
                assignmentStatusText = null;
                isGraded = false;
            }
        } else {
            assignmentTitle = null;
            notGuardian = false;
            hasAttachments = false;
            assignmentAttachments = null;
            assignmentStatusColor = 0;
            assignmentStatusText = null;
            isSendingValue = null;
            assignmentInstructions = null;
            assignmentFormattedDueDate = null;
            isGraded = false;
            hasGrade = false;
            hasInstructions = false;
            titleValue = null;
        }
        // Each view is written under the same mask as the read that produced its value, so a
        // skipped read never pushes its default null or false into a view.
        if ((dirtyFlags & 0x68L) != 0L) {
            BindingAdapters.setVisible(this.attachmentList, hasAttachments);
            AttachmentBindings.setAttachments(this.attachmentList, assignmentAttachments);
            BindingAdapters.setVisible(this.gradeCard, hasGrade);
            TextViewBindingAdapter.setText(this.dueDateText, assignmentFormattedDueDate);
            BindingAdapters.setVisible(this.instructionsText, hasInstructions);
            TextViewBindingAdapter.setText(this.instructionsText, assignmentInstructions);
            TextViewBindingAdapter.setText(this.titleText, assignmentTitle);
        }
        if ((dirtyFlags & 0x70L) != 0L) {
            BindingAdapters.setVisible(this.statusChip, isGraded);
            TextViewBindingAdapter.setText(this.statusChip, assignmentStatusText);
            this.statusChip.setChipBackgroundColor(ColorStateList.valueOf(assignmentStatusColor));
        }
        // For example, a signed-in student makes notGuardian true and the card visible; a guardian
        // user hides it.
        if ((dirtyFlags & 0x61L) != 0L) {
            BindingAdapters.setVisible(this.cardNotSubmitted, notGuardian);
        }
        // Only the setup bit attaches the listeners, that is after construction and after
        // invalidateAll. A view model swap needs no new listeners, since onSourceClick reads
        // mViewModel when the click happens.
        if ((dirtyFlags & 0x40L) != 0L) {
            this.cardSubmit.setOnClickListener(submitClickListener);
            this.toolbar.setNavigationOnClickListener(backClickListener);
        }
        if ((dirtyFlags & 0x64L) != 0L) {
            // The progress spinner follows the view model's isSending value as read above.
            BindingAdapters.setVisible(this.waitProgress, isSendingValue);
        }
        // The toolbar shows viewModel.title, which is separate from the assignment title written
        // to titleText.
        if ((dirtyFlags & 0x62L) != 0L) {
            this.toolbar.setTitle(titleValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, including the lone setup bit 0x40 right after construction or
        // invalidateAll.
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    // callback impls
    @Override
    public final void onSourceClick(int sourceId, android.view.View view) {
        switch(sourceId) {
            // Source 1 is the toolbar's back button, which calls updateHasChanges; nothing happens
            // without a view model.
            case 1:
                {
                    SubmitAssignmentViewModel viewModel = this.mViewModel;
                    if (viewModel != null) {
                        viewModel.updateHasChanges();
                    }
                    break;
                }
            // Source 2 is the submit card, which passes the current assignment's submission to
            // onSubmissionSelected. The click is dropped when the view model, its assignment
            // LiveData or that LiveData's current value is null.
            case 2:
                {
                    SubmitAssignmentViewModel viewModel = this.mViewModel;
                    if (viewModel != null) {
                        LiveData<AssignmentUI> viewModelAssignment = viewModel.assignment;
                        if (viewModelAssignment != null) {
                            AssignmentUI viewModelAssignmentValue = viewModelAssignment.getValue();
                            if (viewModelAssignmentValue != null) {
                                viewModel.onSubmissionSelected(viewModelAssignmentValue.getSubmission());
                            }
                        }
                    }
                    break;
                }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable 37 exists here. Any other id returns false, so the caller learns this
        // layout has no such variable and nothing is stored.
        if (37 == variableId) {
            setViewModel((SubmitAssignmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with the setup bit. Because every read mask includes 0x40,
            // the next pass rereads all inputs and attaches the listeners again.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }
}
