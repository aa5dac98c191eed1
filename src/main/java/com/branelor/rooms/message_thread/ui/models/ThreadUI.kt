package com.branelor.rooms.message_thread.ui.models

import models.ThreadParticipantUI

/**
 * A chat thread as its screen shows it: its id and who takes part.
 */
data class ThreadUI(
    val id: String,
    val participants: List<ThreadParticipantUI>
) {
    /** More than two participants make a group chat, as in the messages list. */
    fun isGroupChat(): Boolean = participants.size > 2
}
