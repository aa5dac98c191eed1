package chat

/**
 * The assignment a message asks the teacher about, with the question.
 */
data class TeacherQuestion(
    val assignmentId: String,
    val text: String
)
