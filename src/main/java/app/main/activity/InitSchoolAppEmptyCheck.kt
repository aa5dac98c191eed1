package app.main.activity

import common.orFalse
import profile.ProfileInfo

fun initSchoolAppEmptyCheck(
    info: ProfileInfo?,
    viewModel: MainActivityViewModel
) {
    // A null profile or null name counts as not empty, so only an empty name triggers navigation.
    if (info?.name?.let { it.length == 0 }.orFalse()) {
        viewModel.mutableNavigationEvent.postValue(Any())
    }
}
