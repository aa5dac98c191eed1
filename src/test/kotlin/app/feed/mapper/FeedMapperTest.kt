/*
 * Feeds FeedMapper schools built from entities and checks the page it maps. The checks cover
 * section and link order by position, type codes mapped to FeedType, and whether a combined-feed
 * section replaces the live and news sections or is put ahead of them.
 */
package app.feed.mapper

import app.school.entity.FilterEntity
import app.school.entity.SchoolEntity
import app.school.entity.SchoolEntitySections
import app.school.entity.SectionEntity
import app.school.entity.SectionFilterEntity
import model.FeedType
import org.junit.Assert.assertEquals
import org.junit.Test

class FeedMapperTest {
    private val mapper = FeedMapper()

    /**
     * Builds a section with the given type code and position, the features JSON ["share"], and the
     * given filter links.
     */
    private fun section(id: Long, type: Int, position: Int, vararg links: FilterEntity) =
        SectionFilterEntity(
            SectionEntity(id, "s$id", "icon", "[]", type, "[\"share\"]", 1, position),
            links.toList()
        )

    /**
     * Builds the one school under test; home and combined are the two flags that decide how the
     * combined feed is placed.
     */
    private fun school(home: Boolean, combined: Boolean, vararg sections: SectionFilterEntity) =
        SchoolEntitySections(
            SchoolEntity(1, "North High", "north", "tok", true, home, combined, "Open", "Rooms"),
            sections.toList()
        )

    @Test
    fun sectionsAndLinksAreOrderedByPosition() {
        val page = mapper.mapFeeds(
            listOf(
                school(
                    false, false,
                    section(10, 2, 3), section(11, 3, 1),
                    section(12, 4, 2, FilterEntity(1, "b", 5, 12), FilterEntity(2, "a", 1, 12))
                )
            )
        ).single()

        // The sections are ordered by position: 11 (1), 12 (2), 10 (3). Section 12's links are
        // ordered a (1), then b (5).
        assertEquals(listOf(11L, 12L, 10L), page.sections.map { it.id })
        assertEquals(listOf("a", "b"), page.sections[1].links.map { it.name })
        // Type codes 3, 4 and 2 map to ATHLETICS, STAFF and EVENTS.
        assertEquals(listOf(FeedType.ATHLETICS, FeedType.STAFF, FeedType.EVENTS), page.sections.map { it.type })
        assertEquals(listOf("share"), page.sections[0].features)
        assertEquals("north", page.alias)
    }

    @Test
    fun combinedFeedReplacesLiveAndNewsWhenHomeFeedIsOn() {
        val page = mapper.mapFeeds(
            listOf(school(true, true, section(20, 2, 1), section(21, 0, 4), section(22, 1, 2)))
        ).single()

        // Type codes 0 and 1 are dropped, and one COMBINED_FEED section follows the type-2 EVENTS
        // section.
        assertEquals(listOf(FeedType.EVENTS, FeedType.COMBINED_FEED), page.sections.map { it.type })
        // In this case and the next, the combined section's id is one above the largest section id
        // given: 22 gives 23, and 31 gives 32.
        assertEquals(23L, page.combinedFeedSection.id)
        assertEquals(4, page.combinedFeedSection.position)
    }

    @Test
    fun combinedFeedComesFirstAndKeepsLiveAndNewsWhenHomeFeedIsOff() {
        // With home off, the combined section leads. The rest follow by position: 31 (position 1,
        // EVENTS), then 30 (position 2, NEWS).
        val page = mapper.mapFeeds(listOf(school(false, true, section(30, 1, 2), section(31, 2, 1)))).single()

        assertEquals(
            listOf(FeedType.COMBINED_FEED, FeedType.EVENTS, FeedType.NEWS),
            page.sections.map { it.type }
        )
        // The combined section has an id of its own; the news section it follows keeps its id.
        assertEquals(listOf(32L, 31L, 30L), page.sections.map { it.id })
    }

    @Test
    fun unknownTypeCodesFallBackToSettings() {
        // An unknown code such as 99 maps to SETTINGS. FORMSV2 survives a round trip through its
        // index, and a null type gives -1.
        assertEquals(FeedType.SETTINGS, mapper.toFeedType(99))
        assertEquals(FeedType.FORMSV2, mapper.toFeedType(mapper.toTypeIndex(FeedType.FORMSV2)))
        assertEquals(-1, mapper.toTypeIndex(null))
    }
}
