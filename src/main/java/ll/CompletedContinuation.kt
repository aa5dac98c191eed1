package ll

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/**
 * Marker put in place of an intercepted continuation once it is released; it cannot be resumed.
 */
object CompletedContinuation : Continuation<Any?> {
    /**
     * Reading the context or resuming throws IllegalStateException, so any use after release fails
     * at once.
     */
    override val context: CoroutineContext
        get() = error("This continuation is already complete")

    override fun resumeWith(result: Result<Any?>) {
        error("This continuation is already complete")
    }
}
