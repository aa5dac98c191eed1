package com.branelor.rooms.message_thread.provider.domain.models

/**
 * The role of a chat participant.
 */
enum class ParticipantType {
    /**
     * Every chat participant has exactly one of these three roles.
     */
    STAFF,
    GUARDIAN,
    STUDENT
}
