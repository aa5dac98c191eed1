/*
 * Wraps a list of Teacher values and defaults to an empty list.
 */
package app.teacher

data class TeachersList (
    val teacherList: List<Teacher> = listOf()
)
