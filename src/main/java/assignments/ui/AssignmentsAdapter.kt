/*
 * Shows paged AssignmentItem rows through data binding. Every row shares the list view model and a
 * permissions snapshot taken when its holder is created. On each bind the item is set, the points
 * line is shown or hidden, and pending bindings are applied at once. Only then does
 * bindAttachments collapse the description and attachment views and decide whether the expand
 * button is needed. Row identity and change detection come from DIFF_CALLBACK.
 */
package assignments.ui

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.branelor.solonia.R
import core_ui.adapter.BaseBindingAdapter
import core_ui.adapter.BindingViewHolder
import assignment.AssignmentGrading
import app.databinding2.AssignmentItemBinding
import assignment.AssignmentItem

internal class AssignmentsAdapter(val viewModel: AssignmentsListViewModel) :
    BaseBindingAdapter<AssignmentItem, AssignmentsAdapter.AssignmentViewHolder>(DIFF_CALLBACK) {
    /**
     * Permissions are read once from currentUser.value here. A holder keeps that value for as long
     * as it is reused, even if the user changes later.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AssignmentViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding: AssignmentItemBinding = AssignmentItemBinding.inflate(inflater, parent, false)

        binding.viewModel = viewModel
        binding.permissions = viewModel.currentUser.value
        return AssignmentViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AssignmentViewHolder, position: Int) {

        val assignment = getItem(position)
        if (assignment != null) {
            holder.binding.item = assignment
            val gradePoints = assignment.points
            // The points line appears only for items whose points are non-empty and whose type
            // equals ASSIGNMENT_TYPE_UNGRADED. In every other case it is set to GONE, which also
            // hides a line left visible on a recycled holder.
            if (gradePoints.isNotEmpty() && assignment.type == AssignmentGrading.ASSIGNMENT_TYPE_UNGRADED) {
                with(holder.binding.pointsText) {
                    visibility = View.VISIBLE
                    val text = String.format(
                        holder.binding.pointsText.context.getString(R.string.assignment_points),
                        gradePoints
                    )
                    // Bolds the first gradePoints.length characters of the formatted text. For
                    // example, points "10" bold characters 0 and 1.
                    val spannableText = SpannableStringBuilder(text)
                    spannableText.setSpan(
                        StyleSpan(Typeface.BOLD),
                        0,
                        gradePoints.length,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    holder.binding.pointsText.text = spannableText
                }
            } else holder.binding.pointsText.visibility = View.GONE
            // Applies the new item immediately instead of on the next frame. This way
            // bindAttachments checks the content of this item and not the one the holder showed
            // before.
            holder.binding.executePendingBindings()
            holder.bindAttachments()
        }
    }

    internal class AssignmentViewHolder(val binding: AssignmentItemBinding) :
        BindingViewHolder(binding) {

        /**
         * The three listeners differ only in the id passed: 0 for the collapse button, 1 for the
         * description, 2 for the attachment list.
         */
        init {
            binding.collapseButton.setOnClickListener(AssignmentClickListener(this, 0))
            binding.descriptionText.setOnClickListener(AssignmentClickListener(this, 1))
            binding.attachmentList.setOnClickListener(AssignmentClickListener(this, 2))
        }

        /**
         * Both views are collapsed first because a recycled holder may still be expanded. The
         * button shows only if some content is hidden and at least one view is collapsed. For
         * example, a long description with short attachments gives readMore true and
         * canMakeTextExpand true, so the button is VISIBLE.
         */
        fun bindAttachments() {
            binding.attachmentList.collapse()
            binding.descriptionText.collapse()

            val readMore = binding.descriptionText.hasMoreContent
            val readMoreAttach = binding.attachmentList.hasMoreContent

            val canMakeTextExpand = binding.descriptionText.isCollapsed
            val canMakeAttachExpand = binding.attachmentList.isCollapsed
            val shouldDisplay = (readMore || readMoreAttach) && (canMakeTextExpand || canMakeAttachExpand)
            val visibility = if (shouldDisplay) View.VISIBLE else View.GONE
            binding.collapseButton.visibility = visibility
        }
    }

    companion object {
        /**
         * Rows count as the same item when their ids match. Contents are compared with ==, so the
         * result depends on AssignmentItem's equals.
         */
        val DIFF_CALLBACK: DiffUtil.ItemCallback<AssignmentItem> =
            object : DiffUtil.ItemCallback<AssignmentItem>() {
                override fun areItemsTheSame(oldItem: AssignmentItem, newItem: AssignmentItem): Boolean {
                    return oldItem.id == newItem.id
                }

                override fun areContentsTheSame(oldItem: AssignmentItem, newItem: AssignmentItem): Boolean {
                    return oldItem == newItem
                }
            }
    }
}
