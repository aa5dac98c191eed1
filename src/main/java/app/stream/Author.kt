/*
 * Holds an author's id, first name and last name, each defaulting to empty.
 */
package app.stream

data class Author(
    val authorId: String = "",
    val firstName: String = "",
    val lastName: String = "",
)
