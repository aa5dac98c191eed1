package staffui

import com.branelor.media.staff.ui.model.StaffMemberUI

/** The staff directory's state, which hears which row was picked. */
fun interface StaffStatus {
    fun onStaffMemberSelected(index: Int, staffMember: StaffMemberUI?)
}
