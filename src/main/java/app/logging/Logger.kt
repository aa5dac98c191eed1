package app.logging

import timber.log.Timber

/** The badges code's log, through the app's Timber trees. */
object Logger {
    fun debug(message: String) {
        Timber.d(message)
    }

    fun error(message: String, throwable: Throwable? = null) {
        // Timber takes the throwable first; with null, only the message is logged.
        Timber.e(throwable, message)
    }
}
