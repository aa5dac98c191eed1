/*
 * Continuation base that keeps a coroutine context, given directly or taken from the completion.
 * On release, it hands any interceptor-made wrapper back to that context's
 * ContinuationInterceptor.
 */
package ll

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

abstract class ContextContinuation : BaseContinuation {
    constructor(completion: Continuation<Any?>?, context: CoroutineContext?) : super(completion) {
        _context = context
    }

    constructor(completion: Continuation<Any?>?) : super(completion) {
        _context = completion?.context
    }

    @Transient
    @JvmField
    var intercepted: Continuation<Any?>? = null

    @JvmField
    val _context: CoroutineContext?

    override val context: CoroutineContext
        get() = _context!!

    /**
     * When a wrapper other than this is held, the context must contain a ContinuationInterceptor,
     * or the !! throws.
     */
    override fun releaseIntercepted() {
        val intercepted: Continuation<Any?>? = intercepted
        if (intercepted != null && intercepted !== this) {
            context[ContinuationInterceptor]!!
                .releaseInterceptedContinuation(intercepted)
        }
        this.intercepted = CompletedContinuation
    }
}
