/*
 * Groups one school with its sections, each carrying its filters.
 */
package app.school.entity

data class SchoolEntitySections(
    val schoolEntity: SchoolEntity,
    val sections: List<SectionFilterEntity>
)
