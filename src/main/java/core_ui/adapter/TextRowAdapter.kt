/*
 * Shows any list of objects as single-line rows. The label function gives each row's text, and a
 * tap calls onClick with that row's item. Items are compared by equals for both identity and
 * contents, so after a list change only rows whose items differ are rebound.
 */
package core_ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * Rows of one line of text (the platform's simple list item): the label of each item, and what a
 * tap on it does.
 */
class TextRowAdapter(
    private val label: (Any) -> String,
    private val onClick: (Any) -> Unit = {}
) : ListAdapter<Any, RecyclerView.ViewHolder>(SameItem) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
        ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        (holder.itemView as TextView).text = label(item)
        // Set on every bind because holders are reused. The listener must capture the item now at
        // this position, not the one the holder showed before.
        holder.itemView.setOnClickListener { onClick(item) }
    }

    object SameItem : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem

        @android.annotation.SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
    }
}
