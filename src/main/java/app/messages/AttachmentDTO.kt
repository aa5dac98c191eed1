/*
 * Gson-bound shape of one attachment entry in a message payload, where every field is nullable and
 * defaults to null when its key is absent.
 */
package app.messages

import com.google.gson.annotations.SerializedName

data class AttachmentDTO(
    @SerializedName("id")
    val id: String? = null,

    @SerializedName("fileName")
    val fileName: String? = null,

    @SerializedName("url")
    val url: String? = null,

    @SerializedName("mimeType")
    val mimeType: String? = null,

    @SerializedName("altText")
    val altText: String? = null,
)
