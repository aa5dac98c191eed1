/*
 * Holds a list of section items and binds each one to a data-bound item row.
 */
package com.branelor.media.pages.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemBinding
import com.branelor.solonia.R
import sections.SectionItem

/** The pages section's rows (layout item): each block's title and expandable content. */
class PagesAdapter : RecyclerView.Adapter<PagesAdapter.Holder>() {

    class Holder(val binding: ItemBinding) : RecyclerView.ViewHolder(binding.root)

    var items: List<SectionItem> = emptyList()
        set(value) {
            field = value
            /**
             * Every assignment redraws all rows, even when the new list equals the old one.
             */
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.binding.setViewModel(items[position])
        // Applies the binding now, so a recycled row never shows its previous item for a frame.
        holder.binding.executePendingBindings()
    }

    override fun getItemCount() = items.size
}
