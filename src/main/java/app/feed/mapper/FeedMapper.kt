/*
 * Builds FeedPage models from school entities that may be null, one page per entity with the input
 * order kept. Each stored section becomes a FeedSection: its links are sorted by position, its
 * features are parsed from JSON with Gson, and its integer type code goes through toFeedType. When
 * the combined feed flag is set, a combined section is added to the page, and if the home feed
 * flag is also set, the live feed and news sections are removed. The page's sections are then
 * ordered by position, and toTypeIndex converts a FeedType back to its code.
 */
package app.feed.mapper

import app.school.entity.SchoolEntitySections
import com.google.gson.Gson
import common.orFalse
import common.orZero
import java.util.Locale
import model.FeedLink
import feed.FeedPage
import model.FeedSection
import model.FeedType
import utils.prepareForSorting

class FeedMapper {
    /**
     * A null list gives an empty result. A null entity still gives a page, with empty strings for
     * its text and the orZero and orFalse defaults for its id and flags.
     */
    fun mapFeeds(schools: List<SchoolEntitySections?>?): List<FeedPage> {
        return schools?.map { entity ->
            val sections =
                entity?.sections?.map { section ->
                    FeedSection(
                        id = section.sectionEntity.id,
                        name = section.sectionEntity.name,
                        iconName = section.sectionEntity.iconName,
                        links = section.filters.map { FeedLink(it.id, it.name, it.position) }
                            .sortedWith(LinkPositionComparator()),
                        features = Gson().fromJson<List<String>>(
                            section.sectionEntity.features,
                            List::class.java
                        ),
                        rawLinks = section.sectionEntity.links,
                        type = toFeedType(section.sectionEntity.type),
                        position = section.sectionEntity.position
                    )
                } ?: emptyList()
            // The sections are copied into a mutable list because the combined section is added to
            // it and the live feed and news sections may be removed from it.
            val sectionsList: MutableList<FeedSection> = sections.toMutableList()
            val isCombinedEnabled = entity?.schoolEntity?.isCombinedFeedEnabled.orFalse()
            val isHomeFeedEnabled = entity?.schoolEntity?.isHomeFeedEnabled.orFalse()
            // A real combined section is built only when the combined flag is set and at least one
            // live feed or news section exists. In every other case the value falls back to a
            // default FeedSection().
            val combinedFeedSection =
                (if (isCombinedEnabled)
                    sectionsList.find {
                        // The first live feed or news section in list order lends its
                        // position when the home feed is on.
                        it.type == FeedType.LIVE_FEED ||
                                it.type == FeedType.NEWS
                    }?.let {
                        // The new id is one more than the largest existing id, so sections with
                        // ids 3, 7 and 5 give 8. maxOf cannot fail here because find has already
                        // matched an element. With the home feed off, the combined section takes
                        // position 0 and so sorts before sections with higher positions.
                        FeedSection(
                            id = sectionsList.maxOf { section -> section.id } + 1,
                            name = "feed".replaceFirstChar { char ->
                                if (char.isLowerCase()) char.titlecase(Locale.getDefault()) else char.toString()
                            },
                            iconName = "feed",
                            type = FeedType.COMBINED_FEED,
                            position = if (isHomeFeedEnabled) it.position else 0
                        )
                    }
                else null) ?: FeedSection()
            // If no live feed or news section was found, the default FeedSection() from the
            // fallback is what gets added.
            if (isCombinedEnabled) {
                sectionsList.add(combinedFeedSection)
            }
            // With the home feed on, the combined feed replaces the live feed and news sections.
            if (isHomeFeedEnabled && isCombinedEnabled) {
                // This removal runs after the add, and the combined section has type
                // COMBINED_FEED, so it stays in the list.
                sectionsList.removeAll { it.type == FeedType.LIVE_FEED || it.type == FeedType.NEWS }
            }
            // combinedFeedSection is also exposed on its own. The list goes through
            // prepareForSorting and is then sorted by ascending position.
            FeedPage(
                id = entity?.schoolEntity?.id.orZero(),
                name = entity?.schoolEntity?.name.orEmpty(),
                token = entity?.schoolEntity?.token.orEmpty(),
                alias = entity?.schoolEntity?.orgAlias.orEmpty(),
                isHomeFeedEnabled = isHomeFeedEnabled,
                isCombinedFeedEnabled = isCombinedEnabled,
                combinedFeedSection = combinedFeedSection,
                sections = prepareForSorting(sectionsList).sortedWith(SectionRankComparator()),
                isCheckboxEnabled = entity?.schoolEntity?.checked.orFalse(),
                appToggleName = entity?.schoolEntity?.appToggleName.orEmpty(),
                appButtonText = entity?.schoolEntity?.appButtonText.orEmpty()
            )
        }.orEmpty()
    }

    /**
     * Codes 0 to 14 map to the types in declaration order. Any other code, including negative ones
     * such as -1 or 15, falls back to SETTINGS, the same result as code 8.
     */
    fun toFeedType(code: Int): FeedType {
        when (code) {
            0 -> {
                return FeedType.LIVE_FEED
            }

            1 -> {
                return FeedType.NEWS
            }

            2 -> {
                return FeedType.EVENTS
            }

            3 -> {
                return FeedType.ATHLETICS
            }

            4 -> {
                return FeedType.STAFF
            }

            5 -> {
                return FeedType.DINING
            }

            6 -> {
                return FeedType.NOTIFICATIONS
            }

            7 -> {
                return FeedType.DOCUMENTS
            }

            8 -> {
                return FeedType.SETTINGS
            }

            9 -> {
                return FeedType.PAGES
            }

            10 -> {
                return FeedType.FORMS
            }

            11 -> {
                return FeedType.SOCIAL_MEDIA
            }

            12 -> {
                return FeedType.COMBINED_FEED
            }

            13 -> {
                return FeedType.HOME
            }

            14 -> {
                return FeedType.FORMSV2
            }

            else -> {
                return FeedType.SETTINGS
            }
        }
    }

    /**
     * For the fifteen listed types this is the inverse of toFeedType, and null gives -1. The round
     * trip is not symmetric for unknown codes: toFeedType(99) gives SETTINGS, and toTypeIndex of
     * that gives 8.
     */
    fun toTypeIndex(type: FeedType?): Int {
        return when (type) {
            FeedType.LIVE_FEED -> 0
            FeedType.NEWS -> 1
            FeedType.EVENTS -> 2
            FeedType.ATHLETICS -> 3
            FeedType.STAFF -> 4
            FeedType.DINING -> 5
            FeedType.NOTIFICATIONS -> 6
            FeedType.DOCUMENTS -> 7
            FeedType.SETTINGS -> 8
            FeedType.PAGES -> 9
            FeedType.FORMS -> 10
            FeedType.SOCIAL_MEDIA -> 11
            FeedType.COMBINED_FEED -> 12
            FeedType.HOME -> 13
            FeedType.FORMSV2 -> 14
            else -> -1
        }
    }
}
