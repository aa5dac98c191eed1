package app.school.entity

/**
 * Store state of sections of a school.
 * */
data class SectionEntity (
    val id: Long,
    val name: String,
    val iconName: String,
    val links: String,
    val type: Int,
    val features: String,
    val schoolId: Long,
    val position: Int
)
