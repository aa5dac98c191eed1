package app.classmodel

/**
 * A class the signed-in user takes part in on the rooms side: its id, its name and the section id
 * its badges are counted under. The empty summary stands for "no class selected".
 */
data class ChatSummary(
    val id: String = "",
    val name: String = "",
    val sectionId: String = ""
)
