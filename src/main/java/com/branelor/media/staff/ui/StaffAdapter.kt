/*
 * Binds each staff member into a data-bound staff_member row, together with its position and the
 * one selection listener the adapter was built with. Every row's binding gets that same listener.
 */
package com.branelor.media.staff.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.staff.StaffMemberBinding
import com.branelor.media.staff.ui.model.StaffMemberUI
import com.branelor.solonia.R
import staffui.StaffSelectionListener

/** The staff directory's rows (layout staff_member); a tapped row goes to [status]. */
class StaffAdapter(private val status: StaffSelectionListener) : RecyclerView.Adapter<StaffAdapter.Holder>() {

    class Holder(val binding: StaffMemberBinding) : RecyclerView.ViewHolder(binding.root)

    var items: List<StaffMemberUI> = emptyList()
        set(value) {
            field = value
            /**
             * Any new list redraws all rows, with no per-item diff.
             */
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.staff_member, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // The index, member and listener are all set before the pending bindings are applied, so
        // the row never binds with a partial set.
        holder.binding.setIndex(position)
        holder.binding.setStaffMember(items[position])
        holder.binding.setStatus(status)
        holder.binding.executePendingBindings()
    }

    override fun getItemCount() = items.size
}
