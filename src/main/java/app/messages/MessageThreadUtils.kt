package app.messages

import java.util.UUID

/**
 * UUID.randomUUID gives a random 36-character string for each call.
 */
object MessageThreadUtils {
    /** A new message's id, made on the device so the message can be told apart before it is sent. */
    fun generateId(): String = UUID.randomUUID().toString()
}
