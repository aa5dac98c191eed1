package assignment

/**
 * Whether an assignment is graded; the classwork list shows the points of ungraded ones.
 */
enum class AssignmentGrading {
    /**
     * This is the type an AssignmentItem gets when none is given.
     */
    ASSIGNMENT_TYPE_GRADED,
    ASSIGNMENT_TYPE_UNGRADED
}
