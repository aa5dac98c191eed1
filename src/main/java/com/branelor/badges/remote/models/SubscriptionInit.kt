package com.branelor.badges.remote.models

/** The AWS AppSync realtime "connection_init" message, sent first on a new socket. */
data class SubscriptionInit(val type: String = "connection_init")
