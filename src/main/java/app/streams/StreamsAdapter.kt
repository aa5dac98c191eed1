/*
 * Binds paged StreamItem rows to list cards. Each holder is inflated with the shared view model
 * and bound to its item, then gets a chip styled by the item's kind, and finally has its
 * expandable sections collapsed. DiffUtil matches rows by id and rebinds a matched row only when
 * the item is not equal. Click listeners are attached once per holder. bindState has to run after
 * the item is bound, because it reads hasMoreContent from the freshly bound content and
 * attachments views.
 */
package app.streams

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import app.databinding.StreamsListItemBinding
import app.stream.StreamItem
import com.branelor.solonia.R
import core_ui.adapter.BaseBindingAdapter
import core_ui.adapter.BindingViewHolder

internal class StreamsAdapter(
    val viewModel: StreamsViewModel,
) : BaseBindingAdapter<StreamItem, StreamsAdapter.StreamViewHolder>(StreamDiffCallback) {

    /**
     * A matching id keeps the same row; `==` then decides whether that row is rebound with the new
     * item.
     */
    object StreamDiffCallback : DiffUtil.ItemCallback<StreamItem>() {
        override fun areItemsTheSame(oldItem: StreamItem, newItem: StreamItem) =
            (oldItem.id == newItem.id)
        override fun areContentsTheSame(oldItem: StreamItem, newItem: StreamItem) = oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StreamViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = StreamsListItemBinding.inflate(inflater, parent, false)
        // Every holder shares the adapter's view model as a binding variable.
        binding.setViewModel(viewModel)
        return StreamViewHolder(binding)
    }

    override fun onBindViewHolder(holder: StreamViewHolder, position: Int) {
        // A null item skips all binding, including the chip styling and bindState.
        getItem(position)?.let { stream ->

            with(holder.binding) {
                setItem(stream)
                // Applies the item to the views now rather than on the next frame, so the chip
                // setup and bindState below work on this item's content and not the previous one.
                executePendingBindings()

                // A kind is its StreamsType ordinal plus one, so this follows that declaration order;
                // any other kind leaves the chip with whatever styling a recycled holder last had.
                when (stream.kind - 1) {
                    StreamsType.ANNOUNCEMENT.ordinal -> {
                        chip.apply {
                            text = context.getString(R.string.announcement)
                            setTextColor(context.getColor(R.color.primaryGrey))
                            chipBackgroundColor = ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    context,
                                    R.color.grey20,
                                ),
                            )
                            // The chip's close-icon slot shows the kind's icon, tinted the same
                            // colour as the text.
                            closeIcon = AppCompatResources.getDrawable(
                                context,
                                R.drawable.ic_announcement,
                            )
                            setCloseIconTintResource(
                                R.color.primaryGrey,
                            )
                        }
                    }

                    StreamsType.ASSIGNMENT.ordinal -> {
                        chip.apply {
                            text = context.getString(R.string.assignment)
                            setTextColor(context.getColor(R.color.teal70))
                            chipBackgroundColor = ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    context,
                                    R.color.teal20,
                                ),
                            )
                            closeIcon = AppCompatResources.getDrawable(
                                context,
                                R.drawable.ic_assignment,
                            )
                            setCloseIconTintResource(R.color.teal70)
                        }
                    }

                    StreamsType.ASSESSMENT.ordinal -> {
                        chip.apply {
                            text = context.getString(R.string.assessment)
                            setTextColor(context.getColor(R.color.primaryBlue))
                            chipBackgroundColor = ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    context,
                                    R.color.blue20,
                                ),
                            )
                            closeIcon = AppCompatResources.getDrawable(context, R.drawable.ic_assessment)
                            setCloseIconTintResource(R.color.primaryBlue)
                        }
                    }
                }
            }
            // Runs on every bind, so a recycled holder never keeps the expanded sections of the
            // item it showed before.
            holder.bindState()
        }
    }

    class StreamViewHolder(
        val binding: StreamsListItemBinding,
    ) : BindingViewHolder(binding) {

        /**
         * Listeners are created once per holder, not on each bind. Each one gets this holder and a
         * different index, from 0 for the expand button up to 3 for the card.
         */
        init {
            binding.expandButton.setOnClickListener(StreamClickListener(this, 0))
            binding.content.setOnClickListener(StreamClickListener(this, 1))
            binding.attachments.setOnClickListener(StreamClickListener(this, 2))
            binding.card.setOnClickListener(StreamClickListener(this, 3))
        }

        /**
         * Collapses both sections first, then sets the button from their resulting state. `&&`
         * binds tighter than `||`, so the button shows only when at least one view has more
         * content and at least one view is collapsed.
         */
        fun bindState() {
            binding.attachments.collapse()
            binding.content.collapse()
            // Hidden when neither view has more content, or neither view is collapsed
            binding.expandButton.visibility =
                if (!binding.content.hasMoreContent && !binding.attachments.hasMoreContent ||
                    !binding.content.isCollapsed && !binding.attachments.isCollapsed
                ) {
                    View.GONE
                } else {
                    // Example: content.hasMoreContent is true, attachments.hasMoreContent is
                    // false, and content.isCollapsed is true. The first clause is false and the
                    // second is false, so the button is VISIBLE. The expandable view and the
                    // collapsed view need not be the same one.
                    View.VISIBLE
                }
        }
    }
}
