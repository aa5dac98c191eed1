package model

/** A parsed socket frame: its type, the subscription it names and its body as JSON text. */
data class SocketMessage(
    val type: MessageType,
    val identifier: String,
    val body: String
) {
    /**
     * The frame types a listener acts on, each with the "type" values that mean it: ActionCable's
     * and AWS AppSync realtime's.
     */
    enum class MessageType(val names: Collection<String>) {
        MESSAGE(listOf("data")),
        /**
         * MESSAGE has one name; CONFIRMATION, WELCOME and PING each take one name from each
         * protocol.
         */
        CONFIRMATION(listOf("confirm_subscription", "start_ack")),
        WELCOME(listOf("welcome", "connection_ack")),
        PING(listOf("ping", "ka"))
    }
}
