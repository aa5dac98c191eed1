package model

/** One item of a realtime socket's event stream: a received message, or the error that ended it. */
data class SocketEvent(
    val message: SocketMessage? = null,
    val error: Throwable? = null
)
