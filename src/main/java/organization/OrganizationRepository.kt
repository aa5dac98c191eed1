package organization

import feed.FeedPage
import kotlinx.coroutines.flow.MutableStateFlow
import model.FeedSection

/**
 * The organization (school) the user has selected and the section open in it; empty values
 * (id 0) until one is selected.
 */
class OrganizationRepository {
    val organization = MutableStateFlow(FeedPage())

    val organizationDetails = MutableStateFlow(FeedSection())
}
