/*
 * For each loaded profile, posts a navigation event when the profile's name is empty.
 */
package app.main.activity

import common.orFalse
import profile.ProfileInfo

fun onProfileLoaded(
    info: ProfileInfo?,
    viewModel: MainActivityViewModel
) {
    if (info?.name?.let { it.length == 0 }.orFalse()) {
        // postValue can be called from any thread and delivers on the main thread.
        viewModel.mutableNavigationEvent.postValue(Any())
    }
}

/**
 * Runs onProfileLoaded for each profile (the action of an onEach).
 */
class ProfileUpdateAction(
    private val viewModel: MainActivityViewModel
) : suspend (ProfileInfo) -> Unit {
    override suspend fun invoke(info: ProfileInfo) = onProfileLoaded(info, viewModel)
}
