/*
 * Gson-bound form of author details with nullable fields that default to null.
 */
package app.messages

import com.google.gson.annotations.SerializedName

/**
 * The avatar field reads the snake_case key avatar_url, unlike the camelCase keys on the other
 * fields.
 */
data class PostedByDTO(
    @SerializedName("firstName")
    val firstName: String? = null,

    @SerializedName("lastName")
    val lastName: String? = null,

    @SerializedName("staffId")
    val staffId: String? = null,

    @SerializedName("avatar_url")
    val avatarUrl: String? = null,
)
