package app.school.entity

/**
 * Entity stores filter information for a specific section in a school
 * */
data class FilterEntity (
    val id: Long,
    val name: String,
    val position: Int,
    val sectionId: Long
)
