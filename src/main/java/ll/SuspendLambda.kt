/*
 * Suspend lambda with a context-carrying continuation and the given arity. With no completion,
 * toString renders it as a lambda.
 */
package ll

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class SuspendLambda(
    override val arity: Int,
    completion: Continuation<Any?>?
) : ContextContinuation(completion), FunctionBase<Any?> {
    override fun toString(): String {
        return if (completion == null) Reflection.renderLambdaToString(this) else super.toString()
    }
 }
