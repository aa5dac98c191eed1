package app.messages

import com.google.gson.annotations.SerializedName

/**
 * Gson wire shape of a submission.
 */
data class SubmissionDTO(
    @SerializedName("turnedIn")
    val turnedIn: Boolean? = null,

    @SerializedName("reviewed")
    val reviewed: Boolean? = null,

    @SerializedName("grade")
    val grade: String? = null,
)
