package com.branelor.app.submit_assignment

/**
 * Where an assignment stands for the student. TurnIn (not turned in yet) must stay first: the
 * assignment list opens the submit screen for ordinal 0.
 */
enum class AssignmentStatus {
    TurnIn,
    TurnedIn,
    Reviewed,
    Graded,
    ResubmissionRequired,
    Overdue,
    NeedsAction
}
