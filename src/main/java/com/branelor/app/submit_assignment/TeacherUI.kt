/*
 * Display data for an assignment's teacher.
 */
package com.branelor.app.submit_assignment

/**
 * The teacher of an assignment.
 */
data class TeacherUI(
    val id: String,
    val userId: String,
    val firstName: String,
    val lastName: String,
    val photoUrl: String
) {
    /**
     * trim removes the space left when a name part is empty.
     */
    val fullName: String get() = "$firstName $lastName".trim()

    val avatarUrl: String get() = photoUrl
}
