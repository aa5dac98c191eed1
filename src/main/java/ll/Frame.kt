package ll

/**
 * A coroutine stack frame that links to the frame of its caller.
 */
interface Frame {
    /**
     * Null when there is no caller, which ends the chain.
     */
    val callerFrame: Frame?
}
