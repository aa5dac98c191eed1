package core_ui.adapter

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * A row whose view is a data-binding layout's root.
 */
open class BindingViewHolder(binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)
