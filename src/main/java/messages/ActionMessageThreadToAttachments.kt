/*
 * Describes a navigation action from a message thread to its attachments screen, packing the
 * thread id into the Bundle that the navigation component hands to the destination.
 */
package messages

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.solonia.R

data class ActionMessageThreadToAttachments(
    val threadId: String,
) : NavDirections {
    override fun getActionId() = R.id.action_message_thread_fragment_to_messagesThreadAttachmentsFragment

    override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("threadId", this.threadId)
            return result
    }

    override fun toString(): String =
        "ActionMessageThreadFragmentToMessagesThreadAttachmentsFragment(threadId=$threadId)"
}
