package app.realtime

import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient
import app.realtime.socket.Subscription
import app.realtime.socket.SubscriptionRequest

class AppSyncRealtimeConfig(
    private val url: String,
    private val socketOkHttpClient: OkHttpClient
) {
    fun createSubscription(
        applicationScope: CoroutineScope,
        command: String = ""
    ): Subscription {
        return Subscription(
            SubscriptionRequest(
                applicationScope,
                command,
                socketOkHttpClient,
                url.replace("https", "wss")
                    .replace(
                        "appsync-api",
                        "appsync-realtime-api"
                    )
            )
        )
    }
}
