/*
 * Holds the views of the assignment-submission screen for data binding. A subclass passes each
 * inflated view to the constructor, which stores it in a public final field that callers read
 * directly. The binding component, root view and local field count go on to ViewDataBinding. The
 * view model is handled separately through the abstract setViewModel, which a subclass implements.
 */
package app.submit_assignment.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.attachments.expandable_attachment_list.ExpandableAttachmentList;
import com.branelor.core_ui.HaveQuestionView;
import com.branelor.core_ui.customviews.ExpandableTextView;
import com.branelor.core_ui.customviews.WaitProgress;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import app.submitassignment.SubmitAssignmentViewModel;

/**
 * Base binding of the submit-assignment screen: the views the screen and its binding use.
 */
public abstract class SubmitAssignmentBinding extends ViewDataBinding {

    /**
     * This field is not final and is never assigned in this class, so it stays null until
     * something outside the class writes it.
     */
    public SubmitAssignmentViewModel mViewModel;

    /**
     * Each view reference is final and set exactly once by the constructor. Nothing checks for
     * null, so each field holds whatever the caller passed.
     */
    public final ExpandableAttachmentList attachmentList;
    public final MaterialButton bAddAttach;
    public final MaterialButton btnPreviousSubmission;
    public final MaterialButton btnSubmit;
    public final Chip chip;
    public final TextInputEditText etResponse;
    public final HaveQuestionView haveQuestionView;
    public final ImageView ivTeacherAvatar;
    public final WaitProgress idWaitProgress;
    public final RecyclerView rvAttachments;
    public final MaterialToolbar toolbar;
    public final TextView tvCreateDate;
    public final TextView tvDueDate;
    public final ExpandableTextView tvInstructions;
    public final TextView tvTeacherName;
    public final TextView tvTitle;

    /**
     * Views arrive in a fixed positional order. Many neighbours share a type, such as the three
     * MaterialButtons or the run of TextViews, so swapping two of them still compiles but wires
     * the wrong view to a field.
     */
    public SubmitAssignmentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            AppBarLayout appBarLayout, ExpandableAttachmentList attachmentList, MaterialButton bAddAttach,
            MaterialButton btnPreviousSubmission, MaterialButton btnSubmit, Chip chip, Barrier barrier1,
            MaterialCardView cvAssignmentDetails, TextInputEditText etResponse, HaveQuestionView haveQuestionView,
            ImageView ivTeacherAvatar, ImageView ivClock, ImageView ivSubmissionDropdownArrow,
            WaitProgress idWaitProgress, RecyclerView rvAttachments, TextInputLayout tilSubmissionResponse,
            MaterialToolbar toolbar, TextView tvCreateDate, TextView tvDueDate, ExpandableTextView tvInstructions,
            TextView tvSubmissionHistoryLabel, MaterialTextView tvSubmissionResponseLabel, TextView tvTeacherName,
            TextView tvTitle, MaterialTextView tvYourSubmissionLabel) {
        // Java requires the superclass call to come first. It gives ViewDataBinding the root view
        // and localFieldCount, the number of observable fields the binding tracks, before any view
        // field is assigned.
        super(bindingComponent, root, localFieldCount);
        this.attachmentList = attachmentList;
        this.bAddAttach = bAddAttach;
        this.btnPreviousSubmission = btnPreviousSubmission;
        this.btnSubmit = btnSubmit;
        this.chip = chip;
        this.etResponse = etResponse;
        this.haveQuestionView = haveQuestionView;
        this.ivTeacherAvatar = ivTeacherAvatar;
        this.idWaitProgress = idWaitProgress;
        this.rvAttachments = rvAttachments;
        this.toolbar = toolbar;
        this.tvCreateDate = tvCreateDate;
        this.tvDueDate = tvDueDate;
        this.tvInstructions = tvInstructions;
        this.tvTeacherName = tvTeacherName;
        this.tvTitle = tvTitle;
    }

    /**
     * Subclasses decide how the view model is stored and what rebinding it causes, since this
     * class only declares the method.
     */
    public abstract void setViewModel(SubmitAssignmentViewModel viewModel);
}
