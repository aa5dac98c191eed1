/*
 * Checks that AppSyncAuthInterceptor chooses the auth form by host. appsync-api hosts get the raw
 * access token in Authorization. appsync-realtime-api hosts instead get Base64-encoded header and
 * payload query parameters plus the graphql-ws subprotocol. The URLs name made-up hosts, but a
 * custom Dns resolves every lookup to the local MockWebServer, so the interceptor sees the real
 * host names while the server records the result.
 */
package app.realtime

import android.util.Base64
import auth.repository.AuthRepository
import common.SharedPreferencesManager
import org.robolectric.RuntimeEnvironment
import okhttp3.Dns
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetAddress

@RunWith(RobolectricTestRunner::class)
class AppSyncAuthInterceptorTest {
    private val server = MockWebServer()

    @Before
    fun start() = server.start(InetAddress.getByName("127.0.0.1"), 0)

    @After
    fun stop() = server.shutdown()

    private fun send(url: String): RecordedRequest {
        server.enqueue(MockResponse())
        // The first argument throws if it is ever invoked, so the token can come only from the
        // preset accessToken "tok".
        val repository = AuthRepository({ error("no auth API here") }, SharedPreferencesManager(RuntimeEnvironment.getApplication()), null)
            .apply { accessToken.value = "tok" }
        OkHttpClient.Builder()
            .dns(object : Dns { override fun lookup(hostname: String) = listOf(InetAddress.getByName(server.hostName)) })
            .addInterceptor(AppSyncAuthInterceptor(repository))
            .build().newCall(Request.Builder().url(url).build()).execute().close()
        return server.takeRequest()
    }

    /**
     * Reads a query parameter of the recorded URL and decodes it from Base64. The !! fails the
     * test if the URL could not be parsed.
     */
    private fun decoded(request: RecordedRequest, name: String) =
        String(Base64.decode(request.requestUrl!!.queryParameter(name), Base64.DEFAULT))

    @Test
    fun apiRequestCarriesRawTokenAsAuthorization() {
        val sent = send("http://abc.appsync-api.test:${server.port}/graphql")
        assertEquals("tok", sent.getHeader("Authorization"))
        assertEquals("/graphql", sent.path)
        assertNull(sent.getHeader("Sec-WebSocket-Protocol"))
    }

    @Test
    fun realtimeRequestCarriesEncodedHeaderAndPayload() {
        val sent = send("http://abc.appsync-realtime-api.test:${server.port}/graphql")
        // The encoded header names the API host derived from the realtime host,
        // abc.appsync-realtime-api.test becoming abc.appsync-api.test, and carries the same raw
        // token.
        assertEquals("""{"host":"abc.appsync-api.test","Authorization":"tok"}""", decoded(sent, "header"))
        assertEquals("{}", decoded(sent, "payload"))
        assertEquals("graphql-ws", sent.getHeader("Sec-WebSocket-Protocol"))
        assertNull(sent.getHeader("Authorization"))
    }
}
