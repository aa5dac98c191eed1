package app.school.entity

/**
 * A school together with its sections and their filters, for inserting.
 * */
data class SchoolEntityInsert(
    val schoolEntity: SchoolEntity,
    val sections: List<SectionEntityInsert>
)
