package com.branelor.auth.provider.repository.models

import com.google.gson.annotations.SerializedName

/**
 * Body of the refresh-token grant.
 */
data class RefreshTokenDTO(
    @SerializedName("refresh_token")
    val refreshToken: String,

    @SerializedName("grant_type")
    val grantType: String = "refresh_token",
)
