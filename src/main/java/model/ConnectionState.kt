package model

/** The state of a realtime socket connection, as SocketListener records it. */
enum class ConnectionState {
    /**
     * Listed in the order a connection passes through them.
     */
    CONNECTING,
    OPEN,
    CLOSING,
    CLOSED
}
