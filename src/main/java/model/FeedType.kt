package model

/**
 * The kinds of section an organization's page can hold; FeedMapper maps the stored codes 0 to 14.
 */
enum class FeedType {
    /**
     * Fifteen values, one for each stored code from 0 to 14.
     */
    LIVE_FEED,
    NEWS,
    EVENTS,
    ATHLETICS,
    STAFF,
    DINING,
    NOTIFICATIONS,
    DOCUMENTS,
    SETTINGS,
    PAGES,
    FORMS,
    SOCIAL_MEDIA,
    COMBINED_FEED,
    HOME,
    FORMSV2
}
