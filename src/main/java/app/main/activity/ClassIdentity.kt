package app.main.activity

sealed class ClassIdentity {
    /**
     * The chat variant also exposes its thread id; all three variants expose the class id.
     */
    class ChatThread(private val classId: String, @JvmField val threadId: String) : ClassIdentity() {
        override fun getClassId() = classId
    }
    class Classwork(private val classId: String) : ClassIdentity() {
        override fun getClassId() = classId
    }
    class Stream(private val classId: String) : ClassIdentity() {
        override fun getClassId() = classId
    }
    abstract fun getClassId(): String
}
