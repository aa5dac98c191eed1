/*
 * Opens a WebSocket as soon as it is built and moves OkHttp callbacks onto coroutines in the given
 * scope. Text and binary frames are parsed as JSON into SocketMessage values. MESSAGE entries and
 * errors go to the events channel, a welcome is answered by sending the identifier, and pings
 * update lastMessage. A confirmation starts a watcher that closes the socket when lastMessage is
 * reset to null. connectionState follows the open, closing and closed callbacks, and once the
 * consumer closes events, later sends are skipped.
 */
package app.socket

import com.branelor.api.provider.socket.SocketAbortedException
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import debug.DebugLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import model.ConnectionState
import model.SocketEvent
import model.SocketMessage
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import java.util.UUID

class SocketListener(
    private val scope: CoroutineScope,
    private val identifier: String,
    private val client: OkHttpClient,
    private val url: String,
) : WebSocketListener() {

    /**
     * Holds up to 10 unread events; beyond that, send suspends the launched coroutine until the
     * consumer reads.
     */
    val events = Channel<SocketEvent>(10)

    val connectionState = MutableStateFlow(ConnectionState.CONNECTING)
    val lastMessage = MutableStateFlow<SocketMessage?>(null)

    private fun buildCableUrl(url: String): String {
        val wsUrl = url.replace("http", "ws")
        return if (wsUrl.contains("graphql")) wsUrl else wsUrl + "cable"
    }

    private var receiveJob: Job? = null

    /**
     * Declared after events and the state flows so they already exist if OkHttp calls back right
     * away; building the listener opens the connection.
     */
    var webSocket: WebSocket? = client.newWebSocket(buildRequest(), this)

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        scope.launch {
            recordState(ConnectionState.CLOSED)
            receiveJob?.cancel()
            // Once the consumer has closed the channel (unread events may remain), sending would
            // throw, so closing stops here.
            if (events.isClosedForSend) return@launch
            events.send(SocketEvent(error = SocketAbortedException()))
            lastMessage.emit(null)
            webSocket.close(1000, null)
        }
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        recordState(ConnectionState.CLOSING)
        // OkHttp calls onClosed only once the peer's close is answered.
        webSocket.close(1000, null)
    }

    /**
     * Failures are only reported as error events; connectionState is left as it was.
     */
    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        scope.launch {
            if (!events.isClosedForSend)
                events.send(SocketEvent(error = t))
        }
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        scope.launch {
            dispatchMessage(webSocket, text)
        }
    }

    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        scope.launch {
            dispatchMessage(webSocket, bytes.utf8())
        }
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        recordState(ConnectionState.OPEN)
    }

    private fun buildRequest(): Request {
        return Request.Builder().url(buildCableUrl(url)).build()
    }

    /**
     * A JSON null parse result gives a null message, which falls to the final branch and is only
     * logged.
     */
    private suspend fun dispatchMessage(
        webSocket: WebSocket,
        jsonString: String
    ) {
        DebugLog.log(jsonString)
        val jsonObject = Gson().fromJson(jsonString, JsonObject::class.java)
        val message = jsonObject?.asSocketMessage()
        when (message?.type) {
            SocketMessage.MessageType.MESSAGE -> {
                if (!events.isClosedForSend)
                    events.send(SocketEvent(message = message))
            }

            SocketMessage.MessageType.CONFIRMATION -> {
                // The watcher keeps running after this message; onClosed cancels the job stored
                // here.
                receiveJob = scope.launch {
                    receiveMessages(webSocket)
                }
            }

            SocketMessage.MessageType.WELCOME -> {
                webSocket.send(identifier)
            }

            SocketMessage.MessageType.PING -> {
                lastMessage.emit(message)
            }

            else -> DebugLog.log(jsonString)
        }
    }

    // Closes the socket once the ping state is reset.
    private suspend fun receiveMessages(webSocket: WebSocket) {
        // collect never completes on its own and runs until receiveJob is cancelled. The value held
        // at confirmation (null before any ping) is skipped: only a later reset closes.
        lastMessage.drop(1).collect { ping ->
            if (ping == null) webSocket.close(1000, null)
        }
    }

    /**
     * Maps the raw object to a SocketMessage. A missing or unrecognized "type" counts as MESSAGE,
     * because firstOrNull yields null and the elvis default applies.
     */
    private fun JsonObject.asSocketMessage(): SocketMessage? {
        fun JsonObject.getType() =
            get("type")
                ?.let { type -> SocketMessage.MessageType.values()
                    .firstOrNull { value ->
                        value.names.contains(type.asString)
                    }
                }
                ?: SocketMessage.MessageType.MESSAGE

        // Prefers the "message" field and reads "payload" only when "message" is absent.
        fun JsonObject.getMessageValue() =
            takeIf { has("message") }?.let { message ->
                message["message"]
            } ?: get("payload")

        fun JsonObject.getIdentifier() =
            takeIf { has("identifier") }?.get("identifier")?.asString ?: ""

        // Uses the element's JSON text, so a string body keeps its quotes. An empty body becomes a
        // random UUID for PING and stays empty otherwise.
        fun JsonElement?.validatedContent(jsonType: SocketMessage.MessageType) = (this?.toString() ?: "").let {
            when {
                it.isNotEmpty() -> it
                jsonType == SocketMessage.MessageType.PING -> UUID.randomUUID().toString()
                else -> ""
            }
        }

        return getType().let {
            SocketMessage(
                type = it,
                identifier = getIdentifier(),
                body = getMessageValue()
                    .validatedContent(it)
            )
        }
    }

    /**
     * Emits from a new coroutine so that non-suspending callbacks can use the suspend emit.
     */
    private fun recordState(state: ConnectionState) {
        scope.launch {
            connectionState.emit(state)
        }
    }
}
