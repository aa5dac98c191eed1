package com.branelor.media.staff.ui.details

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.android.support.AndroidSupportInjection
import permissions.PermissionsManager
import staff.ProgressHelper

/**
 * A staff member's details: calling, writing or opening their page start from here (a call
 * needs the phone permission first).
 */
class StaffDetailBottomSheet : BottomSheetDialogFragment() {
    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    lateinit var permissionsManager: PermissionsManager

    val progressHelper = ProgressHelper()

    companion object {
        const val DEFAULT_CONSTANT = 0
    }
}
