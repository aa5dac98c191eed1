package core_ui.adapter

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * A row holding its data binding.
 */
open class BindingViewHolder(open val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)
