package app.main.activity

sealed class ClassIdentity {
    /**
     * threadId is stored but not exposed; all three variants expose only the class id.
     */
    class ThreadScopedClassId(private val classId: String, private val threadId: String) : ClassIdentity() {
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
