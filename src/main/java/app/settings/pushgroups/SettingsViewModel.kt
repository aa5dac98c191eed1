package app.settings.pushgroups

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.di.providers.PushGroup
import app.ui.util.BaseViewModel
import auth.repository.AuthRepository
import common.Resource
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The settings screen's state: the school's push groups (read when the screen observes them; a
 * success lands in result through DataObserver kind 9), the ones the user has enabled (changed
 * with enablePushGroups/disablePushGroups) and the user's id as their receiver.
 */
class SettingsViewModel(val pushRepository: PushRepository, authRepository: AuthRepository) : BaseViewModel() {
    val enabledPushGroups: LiveData<List<PushGroup>> = pushRepository.enabledPushGroups.asLiveData()

    /**
     * This is the user id used as the push receiver.
     */
    val userId: StateFlow<String> = authRepository.userId

    /**
     * The flow is cold. asLiveData runs it when first observed and again after observers have been
     * gone past its timeout.
     */
    val pushGroups: LiveData<Resource<List<PushGroup>>> = pushRepository.getPushGroups().asLiveData()

    @JvmField
    val result: LiveData<Any?> = MutableLiveData()

    /** Switches one group on or off on the server. */
    fun setPushGroupEnabled(group: PushGroup, enabled: Boolean) {
        // viewModelScope cancels the request if the view model is cleared first.
        viewModelScope.launch {
            // The single group is wrapped in a list for the bulk calls.
            if (enabled) enablePushGroups(listOf(group)) else disablePushGroups(listOf(group))
        }
    }
}
