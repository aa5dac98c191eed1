package app.badges

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine that starts the badge subscription in the scope it is launched in.
 */
class InitSubscriptionContinuation(
    private val badgesNotifier: BadgesNotifier,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    /**
     * Runs in whatever scope it is launched in, and hands that scope to the notifier.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        badgesNotifier.initSubscription(scope)
    }
}
