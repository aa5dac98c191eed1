/*
 * Binds a list of history entries to rows of the submission_history_item layout. Items are held as
 * Any and cast to SubmissionHistoryUI when binding and diffing, so the list must hold nothing
 * else. DIFF_CALLBACK matches rows by id and redraws a row when equals says its item changed.
 */
package com.branelor.app.submit_assignment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.branelor.solonia.R
import submission.ui.SubmissionHistoryUI

/**
 * The rows of a submission's history (SubmissionHistoryUI): when, who, the response, its files and
 * the teacher's feedback.
 */
class SubmissionHistoryAdapter : ListAdapter<Any, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Looks up the five text views once per inflated row, so binding only sets text and
     * visibility.
     */
    class HistoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val date: TextView = view.findViewById<TextView>(R.id.tv_date)!!
        val author: TextView = view.findViewById<TextView>(R.id.tv_author)!!
        val content: TextView = view.findViewById<TextView>(R.id.tv_content)!!
        val attachments: TextView = view.findViewById<TextView>(R.id.tv_attachments)!!
        val feedback: TextView = view.findViewById<TextView>(R.id.tv_feedback)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        HistoryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.submission_history_item, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position) as SubmissionHistoryUI
        with(holder as HistoryViewHolder) {
            date.text = item.createdAt
            author.text = item.message.author
            content.text = item.message.content
            // Attachment names go one per line: two files a.pdf and b.png give two lines, and an
            // empty list hides the view on the next line.
            attachments.text = item.message.attachments.joinToString("\n") { it.fileName }
            attachments.visibility = if (item.message.attachments.isEmpty()) View.GONE else View.VISIBLE
            feedback.text = item.message.feedback
            // A row without feedback hides the view, so it takes no space.
            feedback.visibility = if (item.message.feedback.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Any>() {
            override fun areItemsTheSame(oldItem: Any, newItem: Any) =
                (oldItem as SubmissionHistoryUI).id == (newItem as SubmissionHistoryUI).id

            // Contents compare by the items' equals; the annotation silences the lint warning on
            // calling equals through Any.
            @Suppress("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
        }
    }
}
