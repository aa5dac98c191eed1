package com.branelor.media.staff.ui.details

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import permissions.PermissionsManager
import staff.ProgressHelper

/**
 * A staff member's details: calling, writing or opening their page start from here (a call
 * needs the phone permission first).
 */
class StaffDetailBottomSheet : BottomSheetDialogFragment() {
    lateinit var permissionsManager: PermissionsManager

    val progressHelper = ProgressHelper()

    companion object {
        const val DEFAULT_CONSTANT = 0
    }
}
