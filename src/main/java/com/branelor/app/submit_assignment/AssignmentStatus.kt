package com.branelor.app.submit_assignment

/**
 * Where an assignment stands for the student. TurnIn (not turned in yet) must stay first: the
 * assignment list opens the submit screen for ordinal 0. The assignment screens show a status by
 * its text (toString): the status chip and the submit button.
 */
enum class AssignmentStatus(private val text: String) {
    /**
     * Keep first: the assignment list checks ordinal 0.
     */
    TurnIn("Turn in"),
    TurnedIn("Turned in"),
    Reviewed("Reviewed"),
    Graded("Graded"),
    ResubmissionRequired("Resubmit"),
    Overdue("Overdue"),
    NeedsAction("Needs action");

    /**
     * Screens show this text, so renaming a constant leaves the labels unchanged.
     */
    override fun toString() = text
}
