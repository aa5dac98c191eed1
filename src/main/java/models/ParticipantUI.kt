package models

import androidx.annotation.StringRes

/**
 * A chat participant as lists show it; role is the string resource of the participant's role.
 */
data class ParticipantUI(
    val id: String,
    val name: String,
    val avatar: String,
    val initials: String,
    val macId: String,
    @StringRes val role: Int
) {
    /** The name members lists sort and show by. */
    val displayName: String get() = name
}
