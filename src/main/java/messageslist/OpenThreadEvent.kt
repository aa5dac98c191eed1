/*
 * Navigates to the thread graph and passes only the thread's id, under the key "threadId".
 */
package messageslist

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.rooms.message_thread.ui.models.ThreadUI
import com.branelor.solonia.R

/**
 * Opens a thread's screen from the messages list.
 */
data class OpenThreadEvent(val thread: ThreadUI) : NavDirections {
    override fun getActionId() = R.id.messages_thread_nav_graph

    override fun getArguments() = Bundle().apply { putString("threadId", thread.id) }
}
