package messageslist

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The messages list's arguments: the thread to open at once, which a notification names under
 * "chatThreadId" (MainActivityObserver).
 */
data class MessagesListArgs(val threadId: String?) : NavArgs {
    companion object {
        /**
         * A bundle without the key gives a null threadId.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) = MessagesListArgs(bundle.getString("chatThreadId"))
    }
}
