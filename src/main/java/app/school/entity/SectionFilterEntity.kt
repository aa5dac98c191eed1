/*
 * Groups one section with its list of filters, read together.
 */
package app.school.entity

data class SectionFilterEntity(
    val sectionEntity: SectionEntity,
    val filters: List<FilterEntity>
)
