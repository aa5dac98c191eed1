/*
 * Holds the AppSync HTTP URL and the socket OkHttpClient, and builds socket session handles whose
 * listener connects to the realtime endpoint derived from that URL.
 */
package app.realtime

import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient
import app.socket.SocketSessionHandle
import app.socket.SocketListener

class AppSyncRealtimeConfig(
    val url: String,
    private val socketOkHttpClient: OkHttpClient
) {
    fun createSubscription(
        applicationScope: CoroutineScope,
        command: String = ""
    ): SocketSessionHandle {
        return SocketSessionHandle(
            SocketListener(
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
