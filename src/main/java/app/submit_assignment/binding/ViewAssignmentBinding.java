/*
 * Exposes the views of the submit-assignment layout that the screen works with, plus the view
 * model the bindings read. ViewAssignmentBindingImpl finds the views in the inflated layout,
 * passes them to this constructor in order, and implements setViewModel.
 */
package app.submit_assignment.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.attachments.expandable_attachment_list.ExpandableAttachmentList;
import com.branelor.core_ui.HaveQuestionView;
import com.branelor.core_ui.customviews.ExpandableTextView;
import com.branelor.core_ui.customviews.WaitProgress;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.textview.MaterialTextView;

import app.submitassignment.SubmitAssignmentViewModel;

/**
 * mViewModel stays null until setViewModel is called.
 */
public abstract class ViewAssignmentBinding extends ViewDataBinding {

    /**
     * Read by ViewAssignmentBindingImpl's executeBindings and click callbacks, which skip their
     * view model reads while it is null.
     */
    public SubmitAssignmentViewModel mViewModel;

    @NonNull
    public final ExpandableAttachmentList attachmentList;

    @NonNull
    public final Chip statusChip;

    @NonNull
    public final MaterialCardView gradeCard;

    @NonNull
    public final HaveQuestionView haveQuestionView;

    @NonNull
    public final WaitProgress waitProgress;

    @NonNull
    public final RecyclerView rvAttachments;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final TextView dueDateText;

    @NonNull
    public final ExpandableTextView instructionsText;

    @NonNull
    public final MaterialTextView tvSubmissionResponse;

    @NonNull
    public final TextView titleText;

    /**
     * The fields take arguments by position, not by matching names: statusChip gets chip,
     * gradeCard gets cvSubmissionDetails, waitProgress gets idWaitProgress, dueDateText gets
     * tvCreateDate and titleText gets tvFeedback. The caller must pass the views in exactly this
     * parameter order, since swapping two arguments of the same type still compiles and binds the
     * wrong view.
     */
    public ViewAssignmentBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBarLayout, ExpandableAttachmentList attachmentList, Chip chip, Barrier barrier1, MaterialCardView cvAssignmentDetails, MaterialCardView cvSubmissionDetails, HaveQuestionView haveQuestionView, ImageView ivTeacherAvatar, ImageView ivClock, WaitProgress idWaitProgress, RecyclerView rvAttachments, MaterialToolbar toolbar, TextView tvCreateDate, TextView tvDueDate, TextView tvPoints, ExpandableTextView tvInstructions, TextView tvSubmissionHistoryLabel, MaterialTextView tvSubmissionResponse, TextView tvTeacherName, TextView tvTitle, TextView tvFeedback, MaterialTextView tvYourSubmissionLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.attachmentList = attachmentList;
        this.statusChip = chip;
        this.gradeCard = cvSubmissionDetails;
        this.haveQuestionView = haveQuestionView;
        this.waitProgress = idWaitProgress;
        this.rvAttachments = rvAttachments;
        this.toolbar = toolbar;
        this.dueDateText = tvCreateDate;
        this.instructionsText = tvInstructions;
        this.tvSubmissionResponse = tvSubmissionResponse;
        this.titleText = tvFeedback;
    }

    /**
     * Implemented by ViewAssignmentBindingImpl, which stores the model in mViewModel and schedules
     * a rebind.
     */
    public abstract void setViewModel(SubmitAssignmentViewModel viewModel);
}
