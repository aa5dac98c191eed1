/*
 * Gson fills each property from the key named in its SerializedName, and a missing key keeps the
 * null default, whereas MessagesPage.Entry requires all four of its values.
 */
package app.messages

import com.google.gson.annotations.SerializedName

/**
 * Gson wire shape of a class-stream page; any key may be absent.
 */
data class MessagesPageDTO(
    @SerializedName("entries")
    val entries: List<EntryDTO>? = null,

    @SerializedName("nextCursor")
    val nextCursor: String? = null,

    @SerializedName("itemTypeCode")
    val itemTypeCode: Int? = null,
) {
    /**
     * One element of entries; each of its fields may be null.
     */
    data class EntryDTO(
        @SerializedName("type")
        val type: String? = null,

        @SerializedName("message")
        val message: MessageDTO? = null,

        @SerializedName("postedBy")
        val postedBy: PostedByDTO? = null,

        @SerializedName("userId")
        val userId: String? = null,
    )
}
