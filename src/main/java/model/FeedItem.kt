package model

import androidx.annotation.StringRes

/**
 * A chat thread as the messages list shows it: subject, last activity, participants, unread and
 * pinned marks, and the string resource of its kind.
 */
data class FeedItem(
    @JvmField val id: String,
    @JvmField val subject: String = "",
    @JvmField val date: String = "",
    @JvmField val avatarUrl: String = "",
    @JvmField val participantNames: List<String> = emptyList(),
    @JvmField val unread: Boolean = false,
    @JvmField val pinCount: Int = 0,
    @JvmField val participantCount: Int = 0,
    @JvmField @StringRes val typeLabel: Int = 0
)
