/*
 * Wraps a file row's view binding, using its root as the item view.
 */
package app.clicks

import androidx.recyclerview.widget.RecyclerView
import ui.schoolsmenu.FileItemBinding

class FileRowViewHolder(val binding: FileItemBinding) : RecyclerView.ViewHolder(binding.root)
