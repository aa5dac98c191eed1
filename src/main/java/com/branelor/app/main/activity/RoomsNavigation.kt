package com.branelor.app.main.activity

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
        @ok.b_2("class_id")
        val classId: String,
        @ok.b_2("chat_thread_id")
        val threadId: String,
        @ok.b_2("resource_id")
        val resourceId: String
    )
}
