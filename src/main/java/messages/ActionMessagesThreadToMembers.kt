/*
 * Describes a navigation action from a message thread to its members screen; the "threadId" key it
 * writes is the key MessagesThreadMembersArgs.fromBundle reads back.
 */
package messages

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.solonia.R

data class ActionMessagesThreadToMembers(
    val threadId: String,
) : NavDirections {
    override fun getActionId() = R.id.action_messages_thread_fragment_to_messages_thread_members_fragment

    override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("threadId", this.threadId)
            return result
    }

    override fun toString(): String =
        "ActionMessagesThreadFragmentToMessagesThreadMembersFragment(threadId=$threadId)"
}
