/*
 * Binds paged form resources into one-line text rows that show each id, and hands a tapped row's
 * resource to the callback. The diff callback treats two items with equal ids as the same row,
 * unchanged.
 */
package com.branelor.media.forms_v2.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.branelor.media.forms_v2.provider.repository.models.FormsResponseDTO

/**
 * The forms list's rows: each shows what its form's resource defines (its id); a tapped row goes
 * to [onFormClicked].
 */
class FormsV2Adapter(private val onFormClicked: (FormsResponseDTO) -> Unit) :
    PagedListAdapter<Any, RecyclerView.ViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
        ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Items are typed Any. A null item shows an empty row, and a non-null item of another type
        // fails this cast.
        val form = getItem(position) as FormsResponseDTO?
        (holder.itemView as TextView).text = form?.id.orEmpty()
        holder.itemView.setOnClickListener { form?.let(onFormClicked) }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<Any>() {
            override fun areItemsTheSame(oldItem: Any, newItem: Any) =
                (oldItem as FormsResponseDTO).id == (newItem as FormsResponseDTO).id

            // Contents are judged by id alone, so an item whose id stays equal is never rebound.
            override fun areContentsTheSame(oldItem: Any, newItem: Any) = areItemsTheSame(oldItem, newItem)
        }
    }
}
