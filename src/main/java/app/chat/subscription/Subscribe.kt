package app.chat.subscription

/**
 * The command that subscribes to one chat's updates.
 */
data class Subscribe(val chatSubscription: String)
