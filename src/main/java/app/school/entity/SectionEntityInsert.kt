package app.school.entity

/**
 * A section together with its filters, for inserting.
 * */
data class SectionEntityInsert(
    val section: SectionEntity,
    val filters: List<FilterEntity>
)
