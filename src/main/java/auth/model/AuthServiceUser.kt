package auth.model

/**
 * Defaults let a partial payload deserialize; pendingTermsOfUse defaults to true.
 */
data class AuthServiceUser(
    val id: String = "",
    val email: String = "",
    val avatar: String = "",
    val roomsRole: String = "",
    val pendingTermsOfUse: Boolean = true
) {
    fun isGuardian(): Boolean {
        // Exact, case-sensitive match; an empty role is never a guardian.
        return roomsRole == "guardian"
    }

    fun isTeacher(): Boolean = roomsRole == "teacher"

    /** A guardian follows a student's classwork but does not submit it. */
    fun isViewOnly(): Boolean = isGuardian()
}
