package staffui

import com.branelor.media.staff.ui.model.StaffMemberUI

/** Hears which row of the staff directory was picked. */
fun interface StaffSelectionListener {
    /**
     * staffMember is nullable; listeners must handle a row without one.
     */
    fun onStaffMemberSelected(index: Int, staffMember: StaffMemberUI?)
}
