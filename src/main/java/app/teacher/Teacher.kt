/*
 * Immutable teacher record; every field, including counts and timestamps, is a String.
 */
package app.teacher

data class Teacher(
    val id: String,
    val firstName: String,
    val lastName: String,
    val email: String,
    val avatarUrl: String,
    val entityType: String,
    val classCount: String,
    val createdAt: String,
    val updatedAt: String,
    val archivedAt: String
)
