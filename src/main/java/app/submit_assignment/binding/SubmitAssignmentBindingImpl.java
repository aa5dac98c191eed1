/*
 * Connects a SubmitAssignmentViewModel to the submit-assignment screen: assignment details, status
 * chip, response editor, attachments, buttons, progress indicator and toolbar. Six LiveData fields
 * of the model, plus the model itself, are observed fields 0 to 6, and a change in any of them
 * sets its bit through onFieldChange. executeBindings then recomputes only the values whose masks
 * meet the set bits and pushes them to the views. Clicks come in through ClickAdapter objects
 * tagged with source ids and are routed to onSourceClick. Text typed in the response field flows
 * back into draftMessage through an inverse-binding listener.
 */
package app.submit_assignment.binding;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import com.branelor.app.submit_assignment.AssignmentStatus;
import com.branelor.app.submit_assignment.AssignmentUI;
import com.branelor.app.submit_assignment.SubmissionUI;
import com.branelor.app.submit_assignment.TeacherUI;
import com.branelor.solonia.R;

import app.ui.util.BindingAdapters;
import app.submitassignment.SubmitAssignmentViewModel;
import app.submitassignment.UploadFileAttachmentsCoroutine;
import app.submit_assignment.listeners.ClickAdapter;
import attachments.AttachmentModel;
import auth.model.AuthServiceUser;
import attachments.AttachmentBindings;
import common.BoolUtils;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.Collection;
import java.util.List;

/**
 * Binds SubmitAssignmentViewModel to the views. mDirtyFlags tracks what needs rebinding, one bit
 * per source: 0x1 draftMessage, 0x2 currentUser, 0x4 title, 0x8 isSending, 0x10 assignment, 0x20
 * assignmentStatusState, 0x40 the view model itself, 0x80 full invalidation.
 */
public class SubmitAssignmentBindingImpl extends SubmitAssignmentBinding implements app.submit_assignment.listeners.ClickAdapter.SourceClickListener {

    /**
     * No layouts are included, so mapBindings receives null for includes.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each index is the slot of the 29-entry array that the private constructor reads for that
        // view. For example, slot 17 becomes the app bar and slot 25 the add-attachment button.
        // Slots 17 to 28 hold views that no expression binds.
        sViewsWithIds.put(R.id.appBarLayout, 17);
        sViewsWithIds.put(R.id.cv_assignment_details, 18);
        sViewsWithIds.put(R.id.barrier1, 19);
        sViewsWithIds.put(R.id.iv_clock, 20);
        sViewsWithIds.put(R.id.tv_your_submission_label, 21);
        sViewsWithIds.put(R.id.tv_submission_response_label, 22);
        sViewsWithIds.put(R.id.til_submission_response, 23);
        sViewsWithIds.put(R.id.rv_attachments, 24);
        sViewsWithIds.put(R.id.b_add_attach, 25);
        sViewsWithIds.put(R.id.tv_submission_history_label, 26);
        sViewsWithIds.put(R.id.iv_submission_dropdown_arrow, 27);
        sViewsWithIds.put(R.id.have_question_view, 28);
    }

    /**
     * Assigned from slot 10. Its visibility follows the current user's teacher check.
     */
    public final com.google.android.material.card.MaterialCardView responseCard;

    /**
     * Assigned from slot 12. A click on it reaches onSourceClick with source id 2.
     */
    public final com.google.android.material.card.MaterialCardView submissionHistoryCard;

    /**
     * Assigned from slot 13. It shares the response card's visibility rule.
     */
    public final android.widget.LinearLayout buttonsLayout;

    /**
     * The four click listeners are created once in the constructor and are attached to views only
     * on a full rebind.
     */
    public final android.view.View.OnClickListener onViewSubmissionClickListener;

    public final android.view.View.OnClickListener onBackClickListener;

    public final android.view.View.OnClickListener onSubmitClickListener;

    public final android.view.View.OnClickListener onCancelClickListener;

    // writes the edited response text back into viewModel.draftMessage
    public InverseBindingListener etResponseTextChangedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the field's current text. draftMessage is observed as field 0, so the setValue
            // below sets bit 0x1 and leads to a rebind that writes the value back to the field.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etResponse);
            SubmitAssignmentViewModel viewModel = mViewModel;
            // If there is no model, or its draftMessage is null, the typed text is not stored
            // anywhere.
            if (viewModel != null) {
                MutableLiveData<String> viewModelDraftMessage = viewModel.draftMessage;
                if (viewModelDraftMessage != null) {
                    viewModelDraftMessage.setValue(callbackArg_0);
                }
            }
        }
    };

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x80 before
     * any bind.
     */
    public long mDirtyFlags = -1L;

    public SubmitAssignmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 29 is the number of view slots, indices 0 to 28, that mapBindings fills from the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }

    private SubmitAssignmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observed fields, ids 0 to 6, that onFieldChange dispatches on.
        super(bindingComponent, root, 7
                , (com.google.android.material.appbar.AppBarLayout) bindings[17]
                , (com.branelor.attachments.expandable_attachment_list.ExpandableAttachmentList) bindings[8]
                , (com.google.android.material.button.MaterialButton) bindings[25]
                , (com.google.android.material.button.MaterialButton) bindings[14]
                , (com.google.android.material.button.MaterialButton) bindings[15]
                , (com.google.android.material.chip.Chip) bindings[7]
                , (androidx.constraintlayout.widget.Barrier) bindings[19]
                , (com.google.android.material.card.MaterialCardView) bindings[18]
                , (com.google.android.material.textfield.TextInputEditText) bindings[11]
                , (com.branelor.core_ui.HaveQuestionView) bindings[28]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[20]
                , (android.widget.ImageView) bindings[27]
                , (com.branelor.core_ui.customviews.WaitProgress) bindings[16]
                , (androidx.recyclerview.widget.RecyclerView) bindings[24]
                , (com.google.android.material.textfield.TextInputLayout) bindings[23]
                , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[9]
                , (com.branelor.core_ui.customviews.ExpandableTextView) bindings[6]
                , (android.widget.TextView) bindings[26]
                , (com.google.android.material.textview.MaterialTextView) bindings[22]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[5]
                , (com.google.android.material.textview.MaterialTextView) bindings[21]
        );
        this.attachmentList.setTag(null);
        this.btnPreviousSubmission.setTag(null);
        this.btnSubmit.setTag(null);
        this.chip.setTag(null);
        this.etResponse.setTag(null);
        this.ivTeacherAvatar.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // These three views are final fields of this class rather than of the base binding, so
        // they are assigned here from slots 10, 12 and 13.
        this.responseCard = (com.google.android.material.card.MaterialCardView) bindings[10];
        this.responseCard.setTag(null);
        this.submissionHistoryCard = (com.google.android.material.card.MaterialCardView) bindings[12];
        this.submissionHistoryCard.setTag(null);
        this.buttonsLayout = (android.widget.LinearLayout) bindings[13];
        this.buttonsLayout.setTag(null);
        this.idWaitProgress.setTag(null);
        this.toolbar.setTag(null);
        this.tvCreateDate.setTag(null);
        this.tvDueDate.setTag(null);
        this.tvInstructions.setTag(null);
        this.tvTeacherName.setTag(null);
        this.tvTitle.setTag(null);
        // The dataBinding tag on the root lets the library find this binding again from the view.
        root.setTag(R.id.dataBinding, this);
        // listeners
        this.onViewSubmissionClickListener = new app.submit_assignment.listeners.ClickAdapter(this, 2);
        // Source ids 1–4 must match the branches in onSourceClick: 1 back, 2 view submission, 3
        // cancel, 4 submit.
        this.onBackClickListener = new app.submit_assignment.listeners.ClickAdapter(this, 1);
        this.onSubmitClickListener = new app.submit_assignment.listeners.ClickAdapter(this, 4);
        this.onCancelClickListener = new app.submit_assignment.listeners.ClickAdapter(this, 3);
        // Every mask tested in executeBindings includes 0x80, so the first pass reads and
        // registers all six LiveData fields, fills every view and attaches all listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // This is an assignment, not an OR, so pending bits are replaced; 0x80 alone still
                // reaches every branch.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The flags are checked under the same lock that executeBindings uses to clear them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than 37 leaves the model unchanged and returns false.
        if (37 == variableId) {
            setViewModel((SubmitAssignmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SubmitAssignmentViewModel ViewModel) {
        // Registers the model itself as observed field 6, so its own change notifications reach
        // case 6 of onFieldChange. Passing null drops that registration.
        updateRegistration(6, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x40 is part of every per-value mask from 0xc1 to 0xe0, so a new model re-reads all
            // six LiveData fields and moves each registration. It is not in the 0x80 mask, so
            // listeners are not reattached; they read mViewModel at click time instead.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case id matches the one passed to updateLiveDataRegistration in executeBindings,
        // and 6 matches setViewModel. Unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDraftMessage((MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelCurrentUser((androidx.lifecycle.LiveData<auth.model.AuthServiceUser>) object, fieldId);
            case 2 :
                return onChangeViewModelTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelIsSending((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelAssignment((androidx.lifecycle.LiveData<com.branelor.app.submit_assignment.AssignmentUI>) object, fieldId);
            case 5 :
                return onChangeViewModelAssignmentStatusState((androidx.lifecycle.LiveData<com.branelor.app.submit_assignment.AssignmentStatus>) object, fieldId);
            case 6 :
                return onChangeViewModel((app.submitassignment.SubmitAssignmentViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDraftMessage(MutableLiveData<java.lang.String> ViewModelDraftMessage, int fieldId) {
        // Only fieldId 0 sets the bit and returns true; other ids request no rebind. The handlers
        // below follow the same pattern and differ only in the bit they set.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrentUser(androidx.lifecycle.LiveData<auth.model.AuthServiceUser> ViewModelCurrentUser, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsSending(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsSending, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAssignment(androidx.lifecycle.LiveData<com.branelor.app.submit_assignment.AssignmentUI> ViewModelAssignment, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAssignmentStatusState(androidx.lifecycle.LiveData<com.branelor.app.submit_assignment.AssignmentStatus> ViewModelAssignmentStatusState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(app.submitassignment.SubmitAssignmentViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onSourceClick(int sourceId, View callbackArg_0) {
        // sourceId is the id each ClickAdapter was built with; the clicked view argument is not
        // read.
        if (sourceId == 1) {
            SubmitAssignmentViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.navigateBack();
            }
        } else if (sourceId == 2) {
            // Opens the submission of the current assignment value. Nothing happens if the model,
            // its assignment LiveData or that value is null.
            SubmitAssignmentViewModel viewModel = mViewModel;
            if (viewModel != null) {
                LiveData<AssignmentUI> viewModelAssignment = viewModel.assignment;
                if (viewModelAssignment != null) {
                    AssignmentUI viewModelAssignmentValue = viewModelAssignment.getValue();
                    if (viewModelAssignmentValue != null) {
                        viewModel.onSubmissionSelected(viewModelAssignmentValue.getSubmission());
                    }
                }
            }
        } else if (sourceId == 3) {
            // Cancel behaves exactly like back and only calls navigateBack.
            SubmitAssignmentViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.navigateBack();
            }
        } else if (sourceId == 4) {
            SubmitAssignmentViewModel viewModel = mViewModel;
            if (viewModel != null) {
                // a file is required but no new attachment was added
                if (viewModel.assignment.getValue().getFileRequired()
                        && ((Collection<AttachmentModel>) viewModel.attachments.getValue()).isEmpty()) {
                    if (BoolUtils.isTrue(viewModel.assignment.getValue().getFileRequired())) {
                        // Unlike the attachments list above, this list is read only after the
                        // first check has failed.
                        Collection uploadedAttachments = viewModel.uploadedAttachments.getValue();
                        // A null list counts the same as an empty one. isSending is reset so that
                        // a started progress state does not stay on while the error is shown.
                        if (uploadedAttachments == null || uploadedAttachments.isEmpty()) {
                            viewModel.isSending.postValue(Boolean.FALSE);
                            // postValue hands both values to the main thread asynchronously, so
                            // observers see them after this click handler has returned.
                            viewModel.errorMessage.postValue(R.string.missing_attachments);
                        } else {
                            // Files uploaded before meet the requirement: the submit goes on.
                            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UploadFileAttachmentsCoroutine(viewModel, null));
                        }
                    }
                } else {
                    // This branch runs when no file is required or new attachments exist. launch
                    // returns at once. EmptyCoroutineContext adds nothing to the scope's own
                    // context, and DEFAULT start schedules the upload right away in the model's
                    // scope.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UploadFileAttachmentsCoroutine(viewModel, null));
                }
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Bits are copied and cleared under the lock, so changes that arrive mid-bind set new
            // bits and request another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mViewModel is read once so that every branch below works from the same model.
        SubmitAssignmentViewModel viewModel = mViewModel;
        java.lang.String viewModelDraftMessageValue = null;
        // A local keeps its default when its branch is skipped. This does no harm, because the
        // matching view update further down is skipped by the same mask.
        boolean viewModelCurrentUserIsTeacherNot = false;
        java.lang.String viewModelTitleValue = null;
        // isSending stays boxed, so a null value reaches setVisible as null, unlike the primitive
        // flags, which default to false.
        java.lang.Boolean viewModelIsSendingValue = null;
        List<AttachmentModel> viewModelAssignmentAttachments = null;
        java.lang.String viewModelAssignmentFormattedDueDate = null;
        java.lang.String viewModelAssignmentFormattedCreateDate = null;
        java.lang.String viewModelAssignmentTitle = null;
        java.lang.String viewModelAssignmentInstructions = null;
        java.lang.String viewModelAssignmentTeacherFullName = null;
        java.lang.String viewModelAssignmentTeacherAvatarUrl = null;
        boolean viewModelAssignmentSubmissionIsReviewedNot = false;
        boolean viewModelAssignmentInstructionsIsEmptyNot = false;
        java.lang.String viewModelAssignmentStatusStateToStringValue = null;
        boolean viewModelAssignmentStatusStateIsOverdue = false;
        int statusColor = 0;

        // 0xff covers all eight tracked bits; if none is set, nothing is read and no view is
        // touched.
        if ((dirtyFlags & 0xffL) != 0) {

            // 0xc1 is 0x1 draftMessage, 0x40 model and 0x80 full. The draft is therefore re-read
            // on its own change, on a new model or on a full rebind, and each block below uses the
            // same scheme with its own bit.
            if ((dirtyFlags & 0xc1L) != 0) {
                MutableLiveData<java.lang.String> viewModelDraftMessage = null;
                if (viewModel != null) {
                    // read viewModel.draftMessage
                    viewModelDraftMessage = viewModel.draftMessage;
                }
                // The registration also runs with a null LiveData, so the observer on a previous
                // model's draftMessage is removed.
                updateLiveDataRegistration(0, viewModelDraftMessage);

                if (viewModelDraftMessage != null) {
                    // read viewModel.draftMessage.getValue()
                    viewModelDraftMessageValue = viewModelDraftMessage.getValue();
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                LiveData<AuthServiceUser> viewModelCurrentUser = null;
                if (viewModel != null) {
                    // read viewModel.currentUser
                    viewModelCurrentUser = viewModel.currentUser;
                }
                // Id 1 matches case 1 in onFieldChange, which sets bit 0x2.
                updateLiveDataRegistration(1, viewModelCurrentUser);

                AuthServiceUser viewModelCurrentUserValue = null;
                // A missing user counts as not a teacher. For example, currentUser null gives !false
                // = true, so the response card and buttons are shown.
                if (viewModelCurrentUser != null) {
                    // read viewModel.currentUser.getValue()
                    viewModelCurrentUserValue = viewModelCurrentUser.getValue();
                }

                // read !(viewModel.currentUser.getValue().isTeacher())
                viewModelCurrentUserIsTeacherNot = !(viewModelCurrentUserValue != null ? viewModelCurrentUserValue.isTeacher() : false);
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                LiveData<java.lang.String> viewModelTitle = null;
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.title;
                }
                updateLiveDataRegistration(2, viewModelTitle);

                if (viewModelTitle != null) {
                    // read viewModel.title.getValue()
                    viewModelTitleValue = viewModelTitle.getValue();
                }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                LiveData<java.lang.Boolean> viewModelIsSending = null;
                if (viewModel != null) {
                    // read viewModel.isSending
                    viewModelIsSending = viewModel.isSending;
                }
                updateLiveDataRegistration(3, viewModelIsSending);

                if (viewModelIsSending != null) {
                    // read viewModel.isSending.getValue()
                    viewModelIsSendingValue = viewModelIsSending.getValue();
                }
            }
            // All assignment-derived values are computed together because they come from one
            // LiveData value and one bit, 0x10.
            if ((dirtyFlags & 0xd0L) != 0) {
                LiveData<AssignmentUI> viewModelAssignment = null;
                if (viewModel != null) {
                    // read viewModel.assignment
                    viewModelAssignment = viewModel.assignment;
                }
                updateLiveDataRegistration(4, viewModelAssignment);

                AssignmentUI viewModelAssignmentValue = null;
                if (viewModelAssignment != null) {
                    // read viewModel.assignment.getValue()
                    viewModelAssignmentValue = viewModelAssignment.getValue();
                }

                // With a null assignment value, every string stays null and both booleans below
                // are false, so their negations are true. The buttons and instructions then show,
                // and the text views are set to null.
                TeacherUI viewModelAssignmentTeacher = null;
                SubmissionUI viewModelAssignmentSubmission = null;
                if (viewModelAssignmentValue != null) {
                    viewModelAssignmentFormattedDueDate = viewModelAssignmentValue.getFormattedDueDate();
                    viewModelAssignmentAttachments = viewModelAssignmentValue.getAttachments();
                    viewModelAssignmentTeacher = viewModelAssignmentValue.getTeacher();
                    viewModelAssignmentTitle = viewModelAssignmentValue.getTitle();
                    viewModelAssignmentFormattedCreateDate = viewModelAssignmentValue.getFormattedCreateDate();
                    viewModelAssignmentSubmission = viewModelAssignmentValue.getSubmission();
                    viewModelAssignmentInstructions = viewModelAssignmentValue.getInstructions();
                }

                if (viewModelAssignmentTeacher != null) {
                    // read viewModel.assignment.getValue().getTeacher().getFullName()
                    viewModelAssignmentTeacherFullName = viewModelAssignmentTeacher.getFullName();
                    // read viewModel.assignment.getValue().getTeacher().getAvatarUrl()
                    viewModelAssignmentTeacherAvatarUrl = viewModelAssignmentTeacher.getAvatarUrl();
                }

                // A missing submission counts as not reviewed, which keeps both buttons visible.
                boolean viewModelAssignmentSubmissionReviewed = viewModelAssignmentSubmission != null ? viewModelAssignmentSubmission.getReviewed() : false;
                // Null instructions count as not empty, so tvInstructions stays visible with null
                // text; only an empty string hides it.
                boolean viewModelAssignmentInstructionsIsEmpty = viewModelAssignmentInstructions != null ? viewModelAssignmentInstructions.isEmpty() : false;

                // read !(viewModel.assignment.getValue().getSubmission().getReviewed())
                viewModelAssignmentSubmissionIsReviewedNot = !viewModelAssignmentSubmissionReviewed;
                // read !(viewModel.assignment.getValue().getInstructions().isEmpty())
                viewModelAssignmentInstructionsIsEmptyNot = !viewModelAssignmentInstructionsIsEmpty;
            }
            // The chip's visibility, text and color, and the submit button's label, all come from
            // this one status value.
            if ((dirtyFlags & 0xe0L) != 0) {
                LiveData<AssignmentStatus> viewModelAssignmentStatusState = null;
                if (viewModel != null) {
                    // read viewModel.assignmentStatusState
                    viewModelAssignmentStatusState = viewModel.assignmentStatus;
                }
                // The field read is assignmentStatus, and it is registered under id 5, the id that
                // onFieldChange sends to the status handler.
                updateLiveDataRegistration(5, viewModelAssignmentStatusState);

                AssignmentStatus viewModelAssignmentStatusStateValue = null;
                if (viewModelAssignmentStatusState != null) {
                    // read viewModel.assignmentStatusState.getValue()
                    viewModelAssignmentStatusStateValue = viewModelAssignmentStatusState.getValue();
                }

                // read (viewModel.assignmentStatusState.getValue()) == (AssignmentStatus.Overdue)
                viewModelAssignmentStatusStateIsOverdue = viewModelAssignmentStatusStateValue == AssignmentStatus.Overdue;

                // read (viewModel.assignmentStatusState.getValue()) == (AssignmentStatus.Reviewed)
                boolean viewModelAssignmentStatusStateIsReviewed = viewModelAssignmentStatusStateValue == AssignmentStatus.Reviewed;
                if ((dirtyFlags & 0xe0L) != 0) {
                    if (viewModelAssignmentStatusStateIsReviewed) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }

                // A null status leaves the text null, which blanks both the submit button label
                // and the chip.
                if (viewModelAssignmentStatusStateValue != null) {
                    // read viewModel.assignmentStatusState.getValue().toString()
                    viewModelAssignmentStatusStateToStringValue = viewModelAssignmentStatusStateValue.toString();
                }

                // Reviewed gives teal60, and any other status, including null, gives colorError.
                // For example, Overdue gives colorError, and Overdue is also the only status that
                // makes the chip visible.
                statusColor = viewModelAssignmentStatusStateIsReviewed
                        ? getColorFromResource(this.chip, R.color.teal60)
                        : getColorFromResource(this.chip, R.color.colorError);
            }
        }
        // This mask matches the computing block, so these views change only when their values were
        // just recomputed.
        if ((dirtyFlags & 0xd0L) != 0) {
            AttachmentBindings.setAttachments(this.attachmentList, viewModelAssignmentAttachments);
            // Both buttons share one flag and are hidden once the submission is reviewed.
            BindingAdapters.setVisible(this.btnPreviousSubmission, viewModelAssignmentSubmissionIsReviewedNot);
            BindingAdapters.setVisible(this.btnSubmit, viewModelAssignmentSubmissionIsReviewedNot);
            // The avatar and name both come from the assignment's teacher; with no teacher, both
            // are null.
            BindingAdapters.bindAvatar(this.ivTeacherAvatar, viewModelAssignmentTeacherAvatarUrl, viewModelAssignmentTeacherFullName, null, null, null);
            TextViewBindingAdapter.setText(this.tvCreateDate, viewModelAssignmentFormattedCreateDate);
            TextViewBindingAdapter.setText(this.tvDueDate, viewModelAssignmentFormattedDueDate);
            BindingAdapters.setVisible(this.tvInstructions, viewModelAssignmentInstructionsIsEmptyNot);
            TextViewBindingAdapter.setText(this.tvInstructions, viewModelAssignmentInstructions);
            TextViewBindingAdapter.setText(this.tvTeacherName, viewModelAssignmentTeacherFullName);
            TextViewBindingAdapter.setText(this.tvTitle, viewModelAssignmentTitle);
        }
        // Listeners and the text watcher are attached only when 0x80 is set, as after
        // invalidateAll.
        if ((dirtyFlags & 0x80L) != 0) {
            this.btnPreviousSubmission.setOnClickListener(onCancelClickListener);
            this.btnSubmit.setOnClickListener(onSubmitClickListener);
            // The three nulls install no before, on or after text hooks; only the inverse listener
            // is installed, and it pushes each edit into draftMessage.
            TextViewBindingAdapter.setTextWatcher(this.etResponse, null, null, null, etResponseTextChangedListener);
            this.submissionHistoryCard.setOnClickListener(onViewSubmissionClickListener);
            this.toolbar.setNavigationOnClickListener(onBackClickListener);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            // The submit button shows the same status string as the chip.
            TextViewBindingAdapter.setText(this.btnSubmit, viewModelAssignmentStatusStateToStringValue);
            BindingAdapters.setVisible(this.chip, viewModelAssignmentStatusStateIsOverdue);
            TextViewBindingAdapter.setText(this.chip, viewModelAssignmentStatusStateToStringValue);
            // ColorStateList.valueOf gives the chip background one color for every state.
            this.chip.setChipBackgroundColor(ColorStateList.valueOf(statusColor));
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            // The edit text is rewritten with draftMessage's value, including values that the
            // inverse listener just stored.
            TextViewBindingAdapter.setText(this.etResponse, viewModelDraftMessageValue);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            // Both views are hidden only when currentUser holds a user whose isTeacher() is true.
            BindingAdapters.setVisible(this.responseCard, viewModelCurrentUserIsTeacherNot);
            BindingAdapters.setVisible(this.buttonsLayout, viewModelCurrentUserIsTeacherNot);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            BindingAdapters.setVisible(this.idWaitProgress, viewModelIsSendingValue);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            // A null title LiveData or a null value sets a null toolbar title.
            this.toolbar.setTitle(viewModelTitleValue);
        }
    }

}
