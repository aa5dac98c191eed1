package app.di.providers

/** A push-notification group the user may receive: its kind and its id on the server. */
data class PushGroup(val pushType: String, val groupId: String?)
