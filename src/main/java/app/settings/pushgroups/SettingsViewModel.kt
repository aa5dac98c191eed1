package app.settings.pushgroups

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.di.providers.PushGroup
import app.ui.util.BaseViewModel2
import auth.repository.AuthRepository
import kotlinx.coroutines.flow.StateFlow

/**
 * The settings screen's state: the push groups the user has enabled (changed with
 * enablePushGroups/disablePushGroups) and the result of its last load.
 */
class SettingsViewModel(val pushRepository: PushRepository, authRepository: AuthRepository) : BaseViewModel2() {
    val enabledPushGroups: LiveData<List<PushGroup>> = MutableLiveData()

    val userId: StateFlow<String> = authRepository.userId

    @JvmField
    val result: LiveData<Any?> = MutableLiveData()
}
