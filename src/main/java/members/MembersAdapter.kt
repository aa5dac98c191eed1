/*
 * Lists participants in a ListAdapter. MemberDiff matches rows by id and rebinds a row only when
 * the whole ParticipantUI differs. Each row is a bare TextView with fixed padding, built in code.
 */
package members

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import models.ParticipantUI

/**
 * People of a thread or a class, one a row with their role; a tap goes to onClick.
 */
class MembersAdapter(private val onClick: (ParticipantUI) -> Unit = {}) :
    ListAdapter<ParticipantUI, MembersAdapter.MemberViewHolder>(MemberDiff) {

    class MemberViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        MemberViewHolder(TextView(parent.context).apply { setPadding(32, 24, 32, 24) })

    override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
        val member = getItem(position)
        // role is a string resource id, so it is resolved through the row's context; a member
        // named Ann reads as "Ann · " followed by the role's text.
        holder.text.text = "${member.displayName} · ${holder.text.context.getString(member.role)}"
        // The listener is set again on each bind, so a recycled row reports the member it now
        // shows.
        holder.text.setOnClickListener { onClick(member) }
    }

    object MemberDiff : DiffUtil.ItemCallback<ParticipantUI>() {
        override fun areItemsTheSame(oldItem: ParticipantUI, newItem: ParticipantUI) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: ParticipantUI, newItem: ParticipantUI) = oldItem == newItem
    }
}
