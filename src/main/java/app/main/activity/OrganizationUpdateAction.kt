/*
 * Reacts to each organizations load result. Success hides the loading banner and, when a valid
 * notifications page id is set, selects that page and its notifications section. Error shows the
 * splash-screen error snackbar, and any other state shows the banner. OrganizationUpdateAction
 * runs this as a suspending action.
 */
package app.main.activity

import com.branelor.solonia.R
import common.Resource
import common.isValidId
import common.orZero
import feed.FeedPage
import model.FeedType

fun onOrganizationsLoaded(
    resource: Resource<*>,
    viewModel: MainActivityViewModel
) {
    if (resource is Resource.Success<*>) {
        // Loaded: the loading banner goes (MainActivityObserver kind 5 then runs the first-start work).
        viewModel.mutableBannerVisible.value = false
        (resource.data as List<FeedPage>).apply {
            if (viewModel.notificationsPageId.isValidId()) {
                firstOrNull { it.id == viewModel.notificationsPageId }
                    ?.sections?.firstOrNull { it.type == FeedType.NOTIFICATIONS }
                    ?.id.let { id ->
                        viewModel.organizationRepository.selectPage(viewModel.notificationsPageId)
                        // If the page or its notifications section is missing, the id is null. The
                        // page is still selected, and section 0 is chosen.
                        viewModel.organizationRepository.selectSection(id.orZero())
                    }
            }
        }
    }
    if (resource is Resource.Error<*>) {
        viewModel._errorSnackbar.value = R.string.error_splashscreen
    }
    if (resource !is Resource.Error<*> && resource !is Resource.Success<*>) {
        viewModel.mutableBannerVisible.value = true
    }
}

/**
 * Runs onOrganizationsLoaded for each organizations load result (the action of an onEach).
 */
class OrganizationUpdateAction(
    private val viewModel: MainActivityViewModel
) : suspend (Resource<*>) -> Unit {
    override suspend fun invoke(resource: Resource<*>) = onOrganizationsLoaded(resource, viewModel)
}
