/*
 * Enables each requested push group that is not already enabled, treating a missing list as empty,
 * and collects each repository flow in turn so the requests run one after another.
 */
package app.settings.pushgroups

import app.di.providers.PushGroup
import common.toLongOrZero

suspend fun SettingsViewModel.enablePushGroups(groups: List<PushGroup>) {
    val currentGroups = enabledPushGroups.value.orEmpty()
    val groupsToEnable = groups.filter { !currentGroups.contains(it) }
    groupsToEnable.forEach {
        pushRepository.setPushGroupEnabled(
            pushType = it.pushType,
            pushGroupId = it.groupId.toLongOrZero(),
            pushReceiverId = userId.value.toLongOrZero(),
            enabled = true,
        ).collect { }
    }
}
