/*
 * A submission history event: its id, event type, creation time as a string, and nested message
 * details.
 */
package submission.ui

import submissiontypes.HistoryType

data class SubmissionHistoryUI(
    val id: String = "",
    val historyType: HistoryType = HistoryType.HISTORY_EVENT_UNSPECIFIED,
    val message: MessageSubmissionHistoryUI = MessageSubmissionHistoryUI(),
    val createdAt: String = "",
)
