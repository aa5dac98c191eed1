/*
 * Kinds of history event; the unspecified one is the only value.
 */
package submissiontypes

enum class HistoryType {
    HISTORY_EVENT_UNSPECIFIED
}
