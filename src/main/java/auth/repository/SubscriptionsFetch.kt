/*
 * Loads the subscriptions for the repository's client id and flattens the nullable DTO into a
 * Subscription whose fields are never null. A missing type, id, item name or mobile flag is filled
 * in by the orEmpty, orZero and orFalse helpers.
 */
package auth.repository

import auth.model.Subscription
import auth.model.SubscriptionItem
import com.branelor.auth.provider.repository.models.SubscriptionDTO
import network.NetworkBoundResource
import retrofit2.Response
import common.orFalse
import common.orZero

internal class SubscriptionsFetch(private val repository: AuthRepository) :
    NetworkBoundResource<Subscription, SubscriptionDTO?>() {
    override fun mapResponse(response: SubscriptionDTO?): Subscription {
        val subscriptionType = response?.type.orEmpty()
        val id = response?.id.orZero()
        // A null DTO or a null list yields an empty list; each item keeps only its name and its
        // mobileEnabled flag.
        val subscriptions = response?.subscriptions?.run {
            map { SubscriptionItem(it.name.orEmpty(), it.mobileEnabled.orFalse()) }
        }.orEmpty()

        return Subscription(subscriptionType, id, subscriptions)
    }

    override fun orDefault(value: Subscription?): Subscription = value ?: Subscription()

    override suspend fun fetch(): Response<SubscriptionDTO>? = repository.api.fetchSubscriptions(repository.clientId)

    override fun shouldCache(): Boolean = false
}
