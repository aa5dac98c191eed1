package app.streams

import android.view.View
import app.stream.StreamItem

/**
 * A tap on a stream post: the expand button, the body or the attachments (0 to 2) show the whole
 * post; the card (3) opens an assignment to submit.
 */
internal class StreamClickListener(
    private val holder: StreamsAdapter.StreamViewHolder,
    private val index: Int
) : View.OnClickListener {
    /**
     * Indexes 0 to 2 expand the post in place, and index 3 or higher acts on the card.
     */
    override fun onClick(view: View) {
        val binding = holder.binding
        if (index < 3) {
            binding.content.expand()
            binding.attachments.expand()
            // The button is hidden because the content and attachments are now fully shown.
            binding.expandButton.visibility = View.GONE
        } else {
            val item = binding.item
            // Taps on the card of any other item type do nothing.
            if (item is StreamItem.AssignmentItem) {
                // No navigation happens while the binding has no view model.
                binding.viewModel?.navigate(ActionStreamFragmentToSubmitAssignmentNavGraph(item.id))
            }
        }
    }
}
