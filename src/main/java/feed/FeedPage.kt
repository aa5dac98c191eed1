package feed

import model.FeedSection

/**
 * One organization (school) with its sections, as the menus and the home screen show it.
 */
data class FeedPage(
    val id: Long = 0,
    val name: String = "",
    val token: String = "",
    @JvmField val alias: String = "",
    val isHomeFeedEnabled: Boolean = false,
    val isCombinedFeedEnabled: Boolean = false,
    val combinedFeedSection: FeedSection = FeedSection(),
    val sections: List<FeedSection> = emptyList(),
    val isCheckboxEnabled: Boolean = false,
    val appToggleName: String = "",
    val appButtonText: String = ""
)
