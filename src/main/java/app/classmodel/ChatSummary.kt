package app.classmodel

/**
 * A class the signed-in user takes part in on the rooms side: its id (its badges are counted under
 * it), its name and its section id. The empty summary stands for "no class selected".
 */
data class ChatSummary(
    val id: String = "",
    val name: String = "",
    val sectionId: String = ""
)
