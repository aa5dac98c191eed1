package com.branelor.media.staff.ui.model

import java.io.Serializable

/** One staff member as the directory shows them, with the phone and web page the details sheet opens. */
data class StaffMemberUI(
    val avatar: String? = null,
    val first: String? = null,
    val last: String? = null,
    val title: String? = null,
    val phone: String? = null,
    val url: String? = null
) : Serializable
