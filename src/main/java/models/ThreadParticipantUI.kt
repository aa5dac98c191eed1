package models

import androidx.annotation.StringRes

/**
 * A participant in a thread's header, with the string resource of the role.
 */
data class ThreadParticipantUI(
    val id: String,
    val fullName: String,
    @StringRes val role: Int
)
