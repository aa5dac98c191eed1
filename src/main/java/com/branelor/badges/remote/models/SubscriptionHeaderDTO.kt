package com.branelor.badges.remote.models

import com.google.gson.annotations.SerializedName

/** The AppSync realtime "header" object: the API host and the token under "Authorization". */
data class SubscriptionHeaderDTO(
    val host: String,
    @SerializedName("Authorization") val token: String
)
