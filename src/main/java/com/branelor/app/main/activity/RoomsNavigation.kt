package com.branelor.app.main.activity

import app.main.activity.ClassIdentity
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

class RoomsNavigation {

    /**
     * The rooms target of a push notification's content: the type names the room (chat, classwork,
     * announcement), the content is the Content JSON. Null for an unknown type or unreadable content.
     */
    fun getRoomsTarget(contentType: String, content: String): ClassIdentity? {
        val target = runCatching { Gson().fromJson(content, Content::class.java) }.getOrNull() ?: return null
        return when (RoomType.values().firstOrNull { contentType in it.routeNames }) {
            RoomType.CHAT -> ClassIdentity.ChatThread(target.classId, target.threadId)
            RoomType.CLASSWORK -> ClassIdentity.Classwork(target.classId)
            RoomType.STREAM -> ClassIdentity.Stream(target.classId)
            null -> null
        }
    }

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
