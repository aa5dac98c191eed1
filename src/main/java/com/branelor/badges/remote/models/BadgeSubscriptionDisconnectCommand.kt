package com.branelor.badges.remote.models

/** The AWS AppSync realtime "stop" message for the subscription with this id. */
data class BadgeSubscriptionDisconnectCommand(
    val id: String,
    val type: String = "stop"
)
