package com.branelor.media.staff.ui.model

/** One staff member as the directory shows them. */
data class StaffMemberUI(
    val avatar: String? = null,
    val first: String? = null,
    val last: String? = null,
    val title: String? = null
)
