/*
 * Wraps a folder row's view binding, using its root as the item view.
 */
package app.clicks

import androidx.recyclerview.widget.RecyclerView
import ui.schoolsmenu.FolderItemBinding

class FolderRowViewHolder(val binding: FolderItemBinding) :
    RecyclerView.ViewHolder(binding.root)
