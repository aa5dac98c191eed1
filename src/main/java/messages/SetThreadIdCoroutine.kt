/*
 * Collects the chat thread flow for an id and, on each successful emission, replaces the member
 * list; other emissions are ignored.
 */
package messages

import com.branelor.solonia.R
import common.Resource

suspend fun MessagesThreadMembersViewModel.setThreadIdCoroutine(chatThreadId: String) {
    messagesThreadRepository.getChatThreadFlow(chatThreadId).collect {
        when (it) {
            is Resource.Success -> {
                // Sorted by role (staff, then students, then any other role such as guardians),
                // then by display name, with the current user removed; staff Zed comes before
                // student Amy because -1 is compared before names.
                mutableMembers.value = it.data.map { member ->
                    mapper.toParticipantUI(member)
                }.sortedWith(
                    compareBy(
                        { participant ->
                            when (participant.role) {
                                R.string.staff_type -> -1
                                R.string.student_type -> 0
                                else -> 1
                            }
                        },
                        { member -> member.displayName }
                    )
                ).filter { member -> member.id != roomsInfo.userId }
            }
            else -> {}
        }
    }
}
