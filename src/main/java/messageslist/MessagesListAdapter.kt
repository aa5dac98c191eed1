/*
 * Picks a row layout for each item from its participant count and inflates it with data binding.
 * The view type is the layout resource id itself, so onCreateViewHolder inflates it directly. The
 * shared view model is set once per holder, and the item is set on every bind.
 */
package messageslist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import com.branelor.solonia.R
import core_ui.adapter.BaseBindingAdapter
import core_ui.adapter.BindingViewHolder
import model.FeedItem
import viewmodel.FeedViewModel

/**
 * The messages list's rows: group chats (more than two participants) and one-to-one chats have
 * their own row layouts; a tap opens the thread.
 */
class MessagesListAdapter(private val viewModel: FeedViewModel) :
    BaseBindingAdapter<FeedItem, BindingViewHolder>(FeedItemDiff) {

    /**
     * Three or more participants pick the group layout. A count of two or less, or a missing item
     * counted as zero, picks the one-to-one layout.
     */
    override fun getItemViewType(position: Int) =
        if ((getItem(position)?.participantCount ?: 0) > 2) R.layout.messages_list_group_item else R.layout.messages_list_item

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), viewType, parent, false)
        // The view model is the same for every row, so it is set once when the holder is made and
        // not on each bind.
        binding.setVariable(VIEW_MODEL, viewModel)
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        // The binding is found on the item view that onCreateViewHolder inflated; setting ITEM
        // lets the layout's expressions redraw the row.
        DataBindingUtil.getBinding<ViewDataBinding>(holder.itemView)!!.setVariable(ITEM, getItem(position))
    }

    object FeedItemDiff : DiffUtil.ItemCallback<FeedItem>() {
        override fun areItemsTheSame(oldItem: FeedItem, newItem: FeedItem) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: FeedItem, newItem: FeedItem) = oldItem == newItem
    }

    companion object {
        /** The binding variable ids of the rows (item, viewModel). */
        const val ITEM = 15
        const val VIEW_MODEL = 37
    }
}
