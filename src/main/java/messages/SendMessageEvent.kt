package messages

/**
 * The user sends the typed text in the thread screen.
 */
data class SendMessageEvent(val text: String)
