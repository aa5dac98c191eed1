/*
 * Builds one Apollo GraphQL client and reuses it until the auth key reported by the auth
 * repository changes, then builds a new one. Queries go to the given url. Subscriptions use a
 * WebSocket endpoint derived from that url. AWSJSON scalars are passed through as strings.
 */
package app.badges

import app.badges.type.CustomType
import app.logging.Logger
import auth.repository.AuthRepository
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.CustomTypeAdapter
import com.apollographql.apollo.api.CustomTypeValue
import com.apollographql.apollo.subscription.WebSocketSubscriptionTransport
import okhttp3.OkHttpClient

class ApolloClientProvider(
    private val url: String,
    private val okHttpClient: OkHttpClient,
    private val authRepository: AuthRepository
) {

  private var client: ApolloClient? = null
  /**
   * This is captured at construction, so the first getClient call still builds a client, because
   * client starts null.
   */
  private var cachedAuthKey = authRepository.getAuthKey()

  fun getClient(): ApolloClient {
    // The cached client is returned only if it exists and the auth key is unchanged since it was
    // built.
    if(client != null && cachedAuthKey == authRepository.getAuthKey()) return client!!

    // Every "https" becomes "wss" and every "appsync-api" becomes "appsync-realtime-api", wherever
    // they occur in the url.
    val endpoint = url.replace("https", "wss").replace("appsync-api", "appsync-realtime-api")
    cachedAuthKey = authRepository.getAuthKey()
    Logger.debug(endpoint)
    client = ApolloClient.builder()
        .serverUrl(url)
        .okHttpClient(okHttpClient)
        .subscriptionTransportFactory(WebSocketSubscriptionTransport.Factory(
            endpoint,
            okHttpClient
        ))
        .addCustomTypeAdapter(CustomType.AWSJSON, AwsJsonAdapter())
        .build()


    return client!!
  }

  class AwsJsonAdapter : CustomTypeAdapter<Any> {
    override fun decode(value: CustomTypeValue<*>): Any {
      // Decoding yields the raw value's toString, so AWSJSON fields reach callers as plain String
      // text.
      return value.value.toString()
    }

    override fun encode(value: Any): CustomTypeValue<*> = CustomTypeValue.GraphQLString(value.toString())
  }
}
