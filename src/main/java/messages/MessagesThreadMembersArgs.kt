/*
 * Typed arguments for the thread members screen, rebuilt from the Bundle that
 * ActionMessagesThreadToMembers writes.
 */
package messages

import android.os.Bundle
import androidx.navigation.NavArgs

data class MessagesThreadMembersArgs(
    val threadId: String,
) : NavArgs {
    override fun toString(): String = "MessagesThreadMembersFragmentArgs(threadId=$threadId)"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MessagesThreadMembersArgs {
            // The bundle's class loader is set to this class's loader before any value is read
            // from it.
            bundle.setClassLoader(MessagesThreadMembersArgs::class.java.classLoader)
            val __threadId : String?
            if (bundle.containsKey("threadId")) {
                __threadId = bundle.getString("threadId")
                // A key that is present but holds null is rejected just like a missing key, so
                // threadId is never null in the result.
                if (__threadId == null) {
                    throw IllegalArgumentException("Argument \"threadId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"threadId\" is missing and does not have an android:defaultValue")
            }
            return MessagesThreadMembersArgs(__threadId)
        }
    }
}
