package app.main.activity

sealed class ClassIdentity {
    /**
     * The chat variant also exposes its thread id; all three variants expose the class id.
     */
    class ThreadScopedClassId(private val classId: String, @JvmField val threadId: String) : ClassIdentity() {
        override fun getClassId() = classId
    }
    class ClassIdOnly(private val classId: String) : ClassIdentity() {
        override fun getClassId() = classId
    }
    class ClassIdWithoutThread(private val classId: String) : ClassIdentity() {
        override fun getClassId() = classId
    }
    abstract fun getClassId(): String
}
