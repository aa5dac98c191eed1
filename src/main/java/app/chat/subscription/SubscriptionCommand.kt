package app.chat.subscription

/**
 * A socket command carrying its JSON-encoded payload as a string.
 */
data class SubscriptionCommand(val data: String)
