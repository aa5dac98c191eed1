/*
 * Contract for badge counts. A one-off query plus a live subscription feed two state flows: the
 * full list and the most recently changed badge.
 */
package app.badges

import app.realtime.BadgeCount
import com.apollographql.apollo.api.Response
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

interface BadgeRepository {
  suspend fun initSubscription(coroutineScope: CoroutineScope)
  suspend fun fetchBadge(classId: String, subjectId: String): Response<BadgeQuery.Data>
  fun getBadges(): StateFlow<List<BadgeCount>>
  fun getBadge(): StateFlow<BadgeCount?>
  fun disconnect()
}
