package app.settings.pushgroups

import app.di.providers.PushGroup
import common.toLongOrZero

suspend fun SettingsViewModel.disablePushGroups(groups: List<PushGroup>) {
    // With no current list there is nothing to disable, so this returns without calling the
    // repository.
    val currentGroups = enabledPushGroups.value ?: return
    // This picks the currently enabled groups that are in the given list, and each of
    // them is disabled.
    val groupsToDisable = currentGroups.filter { groups.contains(it) }
    // Calls run one after another. Each flow is collected to completion before the next group
    // starts.
    groupsToDisable.forEach {
        pushRepository.setPushGroupEnabled(
            pushType = it.pushType,
            pushGroupId = it.groupId.toLongOrZero(),
            pushReceiverId = userId.value.toLongOrZero(),
            enabled = false,
        ).collect { }
    }
}
