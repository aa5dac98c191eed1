/*
 * Exposes the repository's badge flows and starts its subscription in a launched coroutine. The
 * job is stored in subscription so stop() can cancel it and disconnect. resetBadge runs a network
 * badge query on the IO dispatcher and only logs failures.
 */
package app.badges

import app.logging.Logger
import app.realtime.BadgeCount
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class BadgesNotifier(val badgeRepository: BadgeRepository) {

  val badges: Flow<List<BadgeCount>> = badgeRepository.getBadges()
  val badge: Flow<BadgeCount?> = badgeRepository.getBadge()

  /**
   * Calling this again overwrites the stored job, so stop() cancels only the latest launch.
   */
  fun initSubscription(scope: CoroutineScope) = scope.launch {
    badgeRepository.initSubscription(this)
  }.also { subscription.job = it }

  /**
   * The running realtime subscription; stop() ends it and disconnects from the badge service.
   */
  val subscription = Subscription()

  inner class Subscription {
    internal var job: kotlinx.coroutines.Job? = null

    // Cancelling first stops event consumption before the repository sends its stop command and
    // releases the session.
    fun stop() {
      job?.cancel()
      job = null
      badgeRepository.disconnect()
    }
  }

  fun resetBadge(
      classId: String,
      subjectId: String,
      scope: CoroutineScope
  ) = scope.launch(Dispatchers.IO) {
    try {
      // The returned response is discarded here.
      badgeRepository.fetchBadge(classId, subjectId)
    } catch (e: Exception) {
      Logger.error("Error Occurred", e)
    }
  }
}
