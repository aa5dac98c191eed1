/*
 * Loads the initial badge list with a GraphQL query, then opens a realtime socket session, sends
 * an init message and a subscribe command, and applies each incoming event to two state flows.
 * initSubscription suspends while it consumes the event channel, so it needs its own coroutine.
 * disconnect sends a stop command for the stored subscription id and releases the session.
 * fetchBadge is a separate network-only query whose result is only returned to the caller.
 */
package app.badges

import mapping.BadgesMapper
import app.logging.Logger
import app.realtime.AppSyncRealtimeConfig
import app.realtime.BadgeCount
import app.socket.SocketSessionHandle
import auth.repository.AuthRepository
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.coroutines.await
import com.apollographql.apollo.exception.ApolloException
import com.apollographql.apollo.fetcher.ApolloResponseFetchers
import com.branelor.badges.remote.models.BadgeSubscriptionDisconnectCommand
import com.branelor.badges.remote.models.SubscriptionInit
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.net.URL
import java.util.UUID

class BadgeRepositoryImpl(
    private val apolloClientProvider: ApolloClientProvider,
    clientId: Int,
    private val authRepository: AuthRepository,
    private val realtimeConfig: AppSyncRealtimeConfig,
    private val badgeMapper: BadgesMapper
) : BadgeRepository {


  private var subscription: SocketSessionHandle? = null
  private var subscriptionId: UUID? = null

  private val _badges = MutableStateFlow<List<BadgeCount>>(emptyList())
  override fun getBadges(): StateFlow<List<BadgeCount>> = _badges.asStateFlow()

  private val _badge = MutableStateFlow<BadgeCount?>(null)
  override fun getBadge(): StateFlow<BadgeCount?> = _badge.asStateFlow()

  /**
   * Sent as the client identifier in both queries and the subscribe command, e.g. clientId 42
   * gives the prefix followed by "42".
   */
  private val clientIdValue = CLIENT_ID_PREFIX + clientId


  override suspend fun initSubscription(coroutineScope: CoroutineScope) {
    // Only ApolloException is turned into null here. Any other exception from the query escapes
    // initSubscription, because the later try has not started yet.
    val badgesResponseData = try {
      val badgeQuery = BadgesQuery(authRepository.accessToken.value, clientIdValue)
      apolloClientProvider.getClient().query(badgeQuery).await()
    } catch (e: ApolloException) {
      null
    }
    // A failed query, missing data or null badges field all leave the list empty rather than
    // stale.
    _badges.value = badgesResponseData?.data?.let { badgeMapper.toBadges(it.badges?.json()) } ?: listOf()

    try {
      subscription = realtimeConfig.createSubscription(coroutineScope)

      val gson = Gson()
      val payload = gson.toJson(SubscriptionInit())
          .replace("\\\\n", "")
          .replace("\\\\u003d", "=")
      subscription?.send(payload)
      // A fresh id is made for each subscribe, and disconnect later uses it to name the
      // subscription to stop.
      subscriptionId = UUID.randomUUID()

      // A null config url becomes an empty string, which URL cannot parse. The resulting exception
      // is caught below, so no subscribe command is sent.
      subscription?.send(badgeMapper.toSubscribeCommand(
          clientIdValue,
          authRepository.accessToken.value,
          authRepository.getAuthKey(),
          URL(realtimeConfig.url ?: "").host ?: "",
          subscriptionId!!
      ))


      // Blocks here until the response channel closes; each event replaces only the list entry
      // with its id.
      subscription?.events?.consumeEach {
        // Errors are only logged and consumption continues with the next event.
        val error = it.error
        if (error != null) {
          Logger.error("Error Occurred", error)
        } else {
          // Events without a message body are ignored.
          it.message?.body?.run {
            try {
              // A null result from the mapper sets the single-badge flow to null and leaves every
              // list entry unchanged.
              val badgeEvent = badgeMapper.toBadge(this)
              _badge.value = badgeEvent
              _badges.value = _badges.value.map { badge ->
                badgeEvent?.takeIf { event -> event.id == badge.id } ?: badge
              }
            } catch (e: Exception) {
              // A body that fails to map is logged and skipped, so one bad event does not end the
              // subscription.
              Logger.error(e.message.toString())
            }
          }
        }
      }
    } catch (e: Exception) {
      // Any failure while creating the session, sending, or consuming ends initSubscription here
      // with a log entry.
      Logger.error("Error Occurred", e)
    }
  }

  override suspend fun fetchBadge(classId: String, subjectId: String): Response<BadgeQuery.Data> {

    // NETWORK_ONLY bypasses the Apollo cache. Exceptions are not caught here and reach the caller.
    return apolloClientProvider.getClient().query(BadgeQuery(
        authRepository.accessToken.value,
        clientIdValue,
        classId,
        subjectId
    )).responseFetcher(ApolloResponseFetchers.NETWORK_ONLY).await()
  }

  override fun disconnect() {
    // The stop command is sent only if a subscribe was attempted, because only then is an id set.
    subscriptionId?.run {
      subscription?.send(
          Gson().toJson(
              BadgeSubscriptionDisconnectCommand(
                  id = this.toString()
              )
          )
      )
    }


    // Nulling after release means a repeated disconnect finds no session, and sends and releases
    // nothing.
    subscription?.release()
    subscription = null
  }

  companion object {
    private const val CLIENT_ID_PREFIX = "urn:branelor:global:sso:client:"
  }
}
