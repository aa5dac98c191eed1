package debug

import timber.log.Timber

/** Debug trace of socket traffic, through the app's Timber trees. */
object DebugLog {
    fun log(message: String) {
        // Does nothing unless some Timber tree is planted.
        Timber.d(message)
    }
}
