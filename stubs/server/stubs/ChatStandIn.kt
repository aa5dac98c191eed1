// Stand-in for the rooms side's chat and the badge service's live parts, which cannot be reached
// from here: the chat REST API (room info, chat threads, find/create a thread, class attendees,
// thread participants, messages), the chat socket (ActionCable form, at the rooms URL + "cable"),
// the badge reset query and the badge realtime socket (AWS AppSync realtime form). StandInServer
// hands it each request first; it serves them from in-memory state loaded from the seed's "chat"
// key and the users' badges: it checks tokens, pages, filters, stores what is posted, and pushes
// posted messages and changed badge counters to the sockets that follow them.
package stubs

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

class ChatStandIn(seed: JsonObject, private val users: List<JsonObject>) {

    private val chat: JsonObject = seed.getAsJsonObject("chat") ?: JsonObject()
    private val people: List<JsonObject> = chat.getAsJsonArray("people")?.map { it.asJsonObject }.orEmpty()
    private val classMembers: JsonObject = chat.getAsJsonObject("classMembers") ?: JsonObject()
    private val threads: MutableList<JsonObject> = chat.getAsJsonArray("threads")?.map { it.asJsonObject }.orEmpty().toMutableList()
    private val messages: MutableList<JsonObject> = chat.getAsJsonArray("messages")?.map { it.asJsonObject }.orEmpty().toMutableList()

    /** Open chat sockets with the threads each one has subscribed to (thread id → identifier). */
    private val chatSockets = mutableMapOf<WebSocket, MutableMap<String, String>>()

    /** Open badge sockets with their user and the ids of their started subscriptions. */
    private val badgeSockets = mutableMapOf<WebSocket, Pair<JsonObject, MutableSet<String>>>()

    /** How many open chat sockets follow the thread, for runs and tests that wait for them. */
    fun subscribers(threadId: String) = synchronized(this) { chatSockets.values.count { threadId in it } }

    /** The requests of this stand-in; null for the others, which StandInServer answers. */
    fun dispatch(request: RecordedRequest, path: String): MockResponse? = synchronized(this) {
        when {
            path == "/rooms/cable" -> chatSocket(request)
            path == "/badges/graphql" && request.method == "GET" -> badgeSocket(request)
            path == "/badges/graphql" && request.method == "POST" -> resetBadge(request)
            path.startsWith("/rooms/v1/") -> rooms(request, path.removePrefix("/rooms/"))
            else -> null
        }
    }

    private fun rooms(request: RecordedRequest, path: String): MockResponse? {
        val segments = path.split("/")
        val chatPath = path == "v1/room_info" || segments[1] == "chat_threads" ||
            (segments.size == 4 && segments[1] == "classes" && segments[3] in setOf("chat_threads", "attendees"))
        if (!chatPath) return null
        val me = person(bearer(request)) ?: return status(401)
        val userId = me.get("id").asString
        return when {
            path == "v1/room_info" -> me.getAsJsonObject("roomInfo")?.let { json(it) } ?: status(404)
            segments[1] == "classes" -> {
                val classId = segments[2]
                if (!isMember(classId, userId)) return status(404)
                if (segments[3] == "attendees") json(JsonObject().apply {
                    add("attendees", JsonArray().apply { members(classId).filter { it != userId }.forEach { add(participant(it)) } })
                }) else threadPage(classId, userId, request.requestUrl?.queryParameter("page_token"))
            }
            path == "v1/chat_threads" && request.method == "POST" -> createThread(request, userId)
            path == "v1/chat_threads/find" && request.method == "POST" -> findThread(request, userId)
            segments.size == 4 -> {
                val thread = threads.firstOrNull { it.get("id").asString == segments[2] } ?: return status(404)
                if (userId !in participants(thread)) return status(403)
                when {
                    segments[3] == "participants" -> json(JsonArray().apply { participants(thread).forEach { add(participant(it)) } })
                    segments[3] == "messages" && request.method == "POST" -> postMessage(request, thread, userId)
                    segments[3] == "messages" -> messagePage(thread, userId, request)
                    else -> status(404)
                }
            }
            else -> status(404)
        }
    }

    /** The class's threads the user takes part in, the latest activity first, a page at a time. */
    private fun threadPage(classId: String, userId: String, pageToken: String?): MockResponse {
        val mine = threads.filter { it.get("classId").asString == classId && userId in participants(it) }
            .sortedByDescending { lastMessage(it)?.get("sentAt")?.asString.orEmpty() }
        val start = pageToken?.toIntOrNull() ?: 0
        val page = mine.drop(start).take(PAGE_SIZE)
        return json(JsonObject().apply {
            add("items", JsonArray().apply { page.forEach { add(threadItem(it, userId)) } })
            addProperty("nextCursor", if (start + PAGE_SIZE < mine.size) (start + PAGE_SIZE).toString() else "")
        })
    }

    private fun threadItem(thread: JsonObject, userId: String) = JsonObject().apply {
        val last = lastMessage(thread)
        addProperty("id", thread.get("id").asString)
        addProperty("title", thread.get("title")?.asString.orEmpty())
        addProperty("type", if (participants(thread).size > 2) "group" else "direct")
        last?.let { message ->
            val sender = personById(message.get("sender").asString)
            add("sender", JsonObject().apply {
                addProperty("name", sender?.get("name")?.asString.orEmpty())
                addProperty("avatarUrl", sender?.get("avatar")?.asString.orEmpty())
            })
            addProperty("updateDate", parseDate(message.get("sentAt").asString))
        }
        add("members", JsonArray().apply {
            participants(thread).forEach { id ->
                val person = personById(id)
                add(JsonObject().apply {
                    addProperty("id", id)
                    addProperty("name", person?.get("name")?.asString.orEmpty())
                    addProperty("firstName", person?.get("firstName")?.asString.orEmpty())
                    addProperty("lastName", person?.get("lastName")?.asString.orEmpty())
                    addProperty("avatarUrl", person?.get("avatar")?.asString.orEmpty())
                })
            }
        })
        addProperty("isPinned", thread.get("pinned")?.asBoolean ?: false)
        addProperty("replyCount", unread(thread).get(userId)?.asInt ?: 0)
    }

    /** Creates the class's thread between the user and the participants, who must all be in the class. */
    private fun createThread(request: RecordedRequest, userId: String): MockResponse {
        val body = JsonParser.parseString(request.body.readUtf8()).asJsonObject
        val classId = body.get("classId")?.asString.orEmpty()
        val ids = (listOf(userId) + body.getAsJsonArray("participantIds").map { it.asString }).distinct()
        if (ids.size < 2 || ids.any { !isMember(classId, it) }) return status(422)
        val thread = JsonObject().apply {
            addProperty("id", "t-new-" + (threads.size + 1))
            addProperty("classId", classId)
            addProperty("title", ids.filter { it != userId }.joinToString(", ") { personById(it)?.get("name")?.asString.orEmpty() })
            add("participants", JsonArray().apply { ids.forEach { add(it) } })
            add("unread", JsonObject())
        }
        threads.add(thread)
        return json(threadResponse(thread), 201)
    }

    /** The class's thread whose participants are exactly the given ones (the user among them), or 404. */
    private fun findThread(request: RecordedRequest, userId: String): MockResponse {
        val body = JsonParser.parseString(request.body.readUtf8()).asJsonObject
        val classId = body.get("classId")?.asString.orEmpty()
        val ids = (listOf(userId) + body.getAsJsonArray("participantIds").map { it.asString }).toSet()
        val thread = threads.firstOrNull { it.get("classId").asString == classId && participants(it).toSet() == ids }
        return thread?.let { json(threadResponse(it)) } ?: status(404)
    }

    private fun threadResponse(thread: JsonObject) = JsonObject().apply {
        addProperty("id", thread.get("id").asString)
        add("participants", JsonArray().apply {
            participants(thread).forEach { id ->
                add(JsonObject().apply {
                    addProperty("id", id)
                    addProperty("fullName", personById(id)?.get("name")?.asString.orEmpty())
                    addProperty("type", personById(id)?.get("type")?.asString ?: "STUDENT")
                })
            }
        })
    }

    /**
     * The thread's messages, the newest first, a page at a time; filter "attachments" keeps those
     * with attachments. Reading the thread marks it read for the user.
     */
    private fun messagePage(thread: JsonObject, userId: String, request: RecordedRequest): MockResponse {
        val url = request.requestUrl
        val onlyAttachments = url?.queryParameter("filter") == "attachments"
        val all = messages.filter { it.get("threadId").asString == thread.get("id").asString }
            .filter { !onlyAttachments || (it.getAsJsonArray("attachments")?.size() ?: 0) > 0 }
            .sortedByDescending { it.get("sentAt").asString }
        val start = url?.queryParameter("page_token")?.toIntOrNull() ?: 0
        unread(thread).remove(userId)
        return json(JsonObject().apply {
            add("messages", JsonArray().apply { all.drop(start).take(PAGE_SIZE).forEach { add(wireMessage(it)) } })
            if (start + PAGE_SIZE < all.size) addProperty("nextPageToken", (start + PAGE_SIZE).toString())
        })
    }

    /**
     * Stores a message from the user (a closed thread takes none; a message needs text or an
     * attachment), counts it unread for the others and pushes it to the sockets that follow the
     * thread.
     */
    private fun postMessage(request: RecordedRequest, thread: JsonObject, userId: String): MockResponse {
        if (thread.get("closed")?.asBoolean == true) return status(403)
        val body = JsonParser.parseString(request.body.clone().readUtf8()).asJsonObject
        val content = body.get("content")?.asString.orEmpty()
        val attachments = body.getAsJsonArray("attachments") ?: JsonArray()
        if (content.isBlank() && attachments.size() == 0) return status(422)
        val message = JsonObject().apply {
            addProperty("id", body.get("id")?.asString?.takeIf { it.isNotEmpty() } ?: ("m-" + (messages.size + 1)))
            addProperty("threadId", thread.get("id").asString)
            addProperty("sender", userId)
            addProperty("content", content)
            addProperty("sentAt", formatDate(Date()))
            add("attachments", attachments)
        }
        messages.add(message)
        participants(thread).filter { it != userId }.forEach { unread(thread).addProperty(it, (unread(thread).get(it)?.asInt ?: 0) + 1) }
        val wire = wireMessage(message)
        chatSockets.forEach { (socket, followed) ->
            followed[thread.get("id").asString]?.let { identifier ->
                socket.send(Gson().toJson(JsonObject().apply {
                    addProperty("identifier", identifier)
                    add("message", wire)
                }))
            }
        }
        return json(wire, 201)
    }

    /** A stored message in the form the app reads (chat.ThreadMessage). */
    private fun wireMessage(message: JsonObject) = JsonObject().apply {
        addProperty("id", message.get("id").asString)
        addProperty("threadId", message.get("threadId").asString)
        addProperty("content", message.get("content")?.asString.orEmpty())
        add("sender", participant(message.get("sender").asString))
        addProperty("status", 0)
        add("attachments", message.getAsJsonArray("attachments") ?: JsonArray())
        addProperty("sentAt", message.get("sentAt").asString)
    }

    /** The chat socket: welcome, then a confirmation per thread subscribed to, pings, pushed messages. */
    private fun chatSocket(request: RecordedRequest): MockResponse {
        val me = person(bearer(request)) ?: return status(401)
        val userId = me.get("id").asString
        return MockResponse().withWebSocketUpgrade(object : Listener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                synchronized(this@ChatStandIn) { chatSockets[webSocket] = mutableMapOf() }
                webSocket.send("""{"type":"welcome"}""")
                keepAlive(webSocket) { """{"type":"ping","message":${System.currentTimeMillis() / 1000}}""" }
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                val command = parse(text) ?: return
                // Every frame is read as a subscription whatever its command. ActionCable also
                // handles unsubscribe and message commands, which this stub does not.
                val threadId = command.get("data")?.asString?.let { parse(it) }?.get("chatSubscription")?.asString
                synchronized(this@ChatStandIn) {
                    val thread = threads.firstOrNull { it.get("id").asString == threadId }
                    if (thread == null || userId !in participants(thread)) {
                        webSocket.send(Gson().toJson(JsonObject().apply {
                            addProperty("type", "reject_subscription")
                            addProperty("identifier", text)
                        }))
                        return
                    }
                    chatSockets[webSocket]?.put(thread.get("id").asString, text)
                }
                webSocket.send(Gson().toJson(JsonObject().apply {
                    addProperty("type", "confirm_subscription")
                    addProperty("identifier", text)
                }))
            }

            override fun closed(webSocket: WebSocket) {
                synchronized(this@ChatStandIn) { chatSockets.remove(webSocket) }
            }
        })
    }

    /**
     * The badge query "Badge" resets the user's counter of a class and subject: zeroed, its version
     * raised, pushed to the user's badge subscriptions and answered as one AWSJSON value. Other
     * badge queries are StandInServer's.
     */
    private fun resetBadge(request: RecordedRequest): MockResponse? {
        val body = parse(request.body.clone().readUtf8()) ?: return null
        if (body.get("operationName")?.asString != "Badge") return null
        val variables = body.getAsJsonObject("variables") ?: return status(400)
        val user = users.firstOrNull { it.get("accessToken")?.asString == variables.get("accessToken")?.asString } ?: return status(401)
        val badge = user.getAsJsonArray("badges")?.map { it.asJsonObject }?.firstOrNull {
            it.get("classId").asString == variables.get("classId")?.asString && it.get("type").asString == variables.get("subjectId")?.asString
        }
        if (badge != null) {
            badge.addProperty("count", 0)
            badge.addProperty("version", badge.get("version").asInt + 1)
            badgeChanged(user, badge)
        }
        return json(JsonObject().apply {
            add("data", JsonObject().apply { add("badge", badge?.let { JsonPrimitive(Gson().toJson(it)) } ?: JsonNull.INSTANCE) })
        })
    }

    /** Pushes a changed counter to each started subscription of the counter's user. */
    private fun badgeChanged(user: JsonObject, badge: JsonObject) {
        badgeSockets.forEach { (socket, subscription) ->
            if (subscription.first !== user) return@forEach
            subscription.second.forEach { id ->
                socket.send(Gson().toJson(JsonObject().apply {
                    addProperty("type", "data")
                    addProperty("id", id)
                    add("payload", JsonObject().apply { add("data", JsonObject().apply { add("onBadge", badge.deepCopy()) }) })
                }))
            }
        }
    }

    /**
     * The badge realtime socket (graphql-ws as AWS AppSync speaks it): connection_init →
     * connection_ack and keep-alives, start (authorized by its access token) → start_ack, then data
     * on each counter change, stop → complete.
     */
    private fun badgeSocket(request: RecordedRequest): MockResponse {
        val token = bearer(request)
        val user = users.firstOrNull { it.get("accessToken")?.asString == token } ?: return status(401)
        return MockResponse().withWebSocketUpgrade(object : Listener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                synchronized(this@ChatStandIn) { badgeSockets[webSocket] = user to mutableSetOf() }
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                val message = parse(text) ?: return
                val id = message.get("id")?.asString.orEmpty()
                when (message.get("type")?.asString) {
                    "connection_init" -> {
                        webSocket.send("""{"type":"connection_ack","payload":{"connectionTimeoutMs":300000}}""")
                        keepAlive(webSocket) { """{"type":"ka"}""" }
                    }
                    "start" -> {
                        val authorization = message.getAsJsonObject("payload")?.getAsJsonObject("extensions")
                            ?.getAsJsonObject("authorization")?.get("Authorization")?.asString
                        if (authorization != user.get("accessToken")?.asString) {
                            webSocket.send("""{"type":"error","id":"$id","payload":{"errors":[{"errorType":"UnauthorizedException"}]}}""")
                            return
                        }
                        synchronized(this@ChatStandIn) { badgeSockets[webSocket]?.second?.add(id) }
                        webSocket.send("""{"type":"start_ack","id":"$id"}""")
                    }
                    "stop" -> {
                        synchronized(this@ChatStandIn) { badgeSockets[webSocket]?.second?.remove(id) }
                        webSocket.send("""{"type":"complete","id":"$id"}""")
                    }
                }
            }

            override fun closed(webSocket: WebSocket) {
                synchronized(this@ChatStandIn) { badgeSockets.remove(webSocket) }
            }
        })
    }

    /** Sends the frame every few seconds while the socket stays open. */
    private fun keepAlive(webSocket: WebSocket, frame: () -> String) {
        lateinit var task: ScheduledFuture<*>
        task = scheduler.scheduleAtFixedRate({ if (!webSocket.send(frame())) task.cancel(false) }, KEEP_ALIVE_SECONDS, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS)
    }

    /** A server-side socket listener that forgets its socket when it closes or fails. */
    private abstract class Listener : WebSocketListener() {
        abstract fun closed(webSocket: WebSocket)

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            closed(webSocket)
            webSocket.close(1000, null)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = closed(webSocket)
    }

    private fun bearer(request: RecordedRequest) = request.getHeader("Authorization")?.removePrefix("Bearer ")?.trim()

    /** The chat person of the user the access token belongs to (matched by e-mail). */
    private fun person(token: String?): JsonObject? {
        val user = users.firstOrNull { token != null && it.get("accessToken")?.asString == token } ?: return null
        val email = user.getAsJsonObject("profile")?.get("email")?.asString
        return people.firstOrNull { it.get("email")?.asString == email }
    }

    private fun personById(id: String) = people.firstOrNull { it.get("id").asString == id }

    /** A person as a thread participant or message sender (chat.ChatParticipant). */
    private fun participant(id: String) = JsonObject().apply {
        val person = personById(id)
        val name = person?.get("name")?.asString.orEmpty()
        addProperty("id", id)
        addProperty("name", name)
        addProperty("avatar", person?.get("avatar")?.asString.orEmpty())
        addProperty("initials", name.split(" ").filter { it.isNotEmpty() }.joinToString("") { it.take(1) })
        addProperty("mac_id", "")
        addProperty("type", person?.get("type")?.asString ?: "STUDENT")
    }

    private fun members(classId: String) = classMembers.getAsJsonArray(classId)?.map { it.asString }.orEmpty()

    private fun isMember(classId: String, userId: String) = userId in members(classId)

    private fun participants(thread: JsonObject) = thread.getAsJsonArray("participants").map { it.asString }

    private fun unread(thread: JsonObject): JsonObject =
        thread.getAsJsonObject("unread") ?: JsonObject().also { thread.add("unread", it) }

    private fun lastMessage(thread: JsonObject) =
        messages.filter { it.get("threadId").asString == thread.get("id").asString }.maxByOrNull { it.get("sentAt").asString }

    private fun parse(text: String): JsonObject? =
        runCatching { JsonParser.parseString(text) }.getOrNull()?.takeIf { it.isJsonObject }?.asJsonObject

    private fun json(body: JsonElement, code: Int = 200) =
        MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(Gson().toJson(body))

    private fun status(code: Int) = MockResponse().setResponseCode(code)

    companion object {
        private const val PAGE_SIZE = 20
        private const val KEEP_ALIVE_SECONDS = 3L
        private const val DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"

        private val scheduler = Executors.newSingleThreadScheduledExecutor { Thread(it, "stand-in keep-alive").apply { isDaemon = true } }

        private fun dateFormat() = SimpleDateFormat(DATE_FORMAT, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

        private fun formatDate(date: Date) = dateFormat().format(date)

        private fun parseDate(text: String) = runCatching { dateFormat().parse(text)!!.time }.getOrDefault(0L)
    }
}
