package ll

import kotlin.coroutines.Continuation

/**
 * Plain base of the ll continuations (the stdlib's own is internal): holds the completion.
 */
abstract class BaseContinuation(val completion: Continuation<Any?>?) : Continuation<Any?> {
    /**
     * Does nothing here; a subclass overrides it to release what it holds.
     */
    protected open fun releaseIntercepted() {
    }
}
