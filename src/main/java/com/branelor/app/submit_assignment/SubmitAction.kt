package com.branelor.app.submit_assignment

/**
 * What the submit screen's action does: turn in a submission, or mark an assignment done.
 */
enum class SubmitAction {
    /**
     * Turns in a submission, as opposed to marking the assignment done.
     */
    Submit,
    MarkAsDone
}
