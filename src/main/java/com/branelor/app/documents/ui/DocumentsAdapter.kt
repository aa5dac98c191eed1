/*
 * Shows one folder's entries as rows, choosing a folder row or a file row by each entry's isFolder
 * flag. The whole list is replaced through entries, which redraws every row. Each bound row shows
 * the entry's name and hands the entry back to one of the three callbacks.
 */
package com.branelor.app.documents.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.clicks.FileRowViewHolder
import app.clicks.FolderRowViewHolder
import com.branelor.app.documents.provider.domain.models.DocumentsFile
import ui.schoolsmenu.FileItemBinding
import ui.schoolsmenu.FolderItemBinding

/**
 * The rows of the documents list: a folder opens on a click; a file opens on a click and is shared
 * on a long click.
 */
class DocumentsAdapter(
    private val onFolder: (DocumentsFile) -> Unit,
    private val onFile: (DocumentsFile) -> Unit,
    private val onShare: (DocumentsFile) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Setting this redraws all rows with no diffing, so even an unchanged list rebinds everything.
     */
    var entries: List<DocumentsFile> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = entries.size

    /**
     * A folder gets type 0 and a file gets type 1; onCreateViewHolder uses the type to pick the
     * matching binding.
     */
    override fun getItemViewType(position: Int): Int = if (entries[position].isFolder) FOLDER else FILE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == FOLDER) FolderRowViewHolder(FolderItemBinding.inflate(inflater, parent, false))
        else FileRowViewHolder(FileItemBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val entry = entries[position]
        (holder.itemView as TextView).text = entry.name
        if (holder is FolderRowViewHolder) {
            // Listeners are set again on every bind, so a recycled row always calls back with its
            // current entry.
            holder.itemView.setOnClickListener { onFolder(entry) }
        } else {
            holder.itemView.setOnClickListener { onFile(entry) }
            // Returning true consumes the long click, so the plain click that opens the file does
            // not also fire.
            holder.itemView.setOnLongClickListener {
                onShare(entry)
                true
            }
        }
    }

    companion object {
        const val FOLDER = 0
        const val FILE = 1
    }
}
