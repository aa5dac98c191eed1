package com.branelor.app.main.activity

import com.google.gson.annotations.SerializedName

class RoomsNavigation {

    /**
     * Each room type holds one or more route names; the companion is empty.
     */
    enum class RoomType private constructor(vararg routes: String) {
        CHAT("rooms_chat"),
        CLASSWORK("rooms_classwork"),
        STREAM("rooms_announcement");

        val routeNames: List<String> = listOf(*routes)

        companion object
    }

    /**
     * Payload that identifies a class, its chat thread and a resource, with the serialized field
     * names given by each annotation.
     */
    data class Content(
        @SerializedName("class_id")
        val classId: String,
        @SerializedName("chat_thread_id")
        val threadId: String,
        @SerializedName("resource_id")
        val resourceId: String
    )
}
