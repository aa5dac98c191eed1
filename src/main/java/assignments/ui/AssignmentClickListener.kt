package assignments.ui

import android.view.View

/**
 * A tap on an assignment row's collapse button, description or attachments (0 to 2): the whole
 * description and every attachment show, and the button goes.
 */
internal class AssignmentClickListener(
    private val holder: AssignmentsAdapter.AssignmentViewHolder,
    @Suppress("unused") private val index: Int
) : View.OnClickListener {
    /**
     * Every tap expands everything, whatever the index; nothing here collapses the row again.
     */
    override fun onClick(view: View) {
        holder.binding.descriptionText.expand()
        holder.binding.attachmentList.expand()
        holder.binding.collapseButton.visibility = View.GONE
    }
}
