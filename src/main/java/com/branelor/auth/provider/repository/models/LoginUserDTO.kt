package com.branelor.auth.provider.repository.models

import com.google.gson.annotations.SerializedName

/**
 * Body of the password grant.
 */
data class LoginUserDTO(
    @SerializedName("username")
    val username: String,

    @SerializedName("password")
    val password: String,

    @SerializedName("grant_type")
    val grantType: String = "password",
)
