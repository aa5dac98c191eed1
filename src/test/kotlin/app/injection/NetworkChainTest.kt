/*
 * Builds the real object graph against a loopback MockWebServer and sends requests through the
 * rooms OkHttp client. The checks cover the placeholder rewrite, the auth and ward headers, and
 * the 401 handling, in which one token renewal is tried before the request is retried or the
 * refusal is returned.
 */
package app.injection

import injection.DaggerAppComponent
import java.net.InetAddress
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The rooms HTTP chain as the object graph builds it: bearer token, ward header and class id, and
 * the authenticator renewing the token on a 401.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkChainTest {
    private val server = MockWebServer()
    private lateinit var graph: AppComponent

    @Before
    fun setUp() {
        // The server listens on loopback at a free port.
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        // The rooms URL property is set before the graph is built in the next line.
        System.setProperty("solonia.rooms_url", server.url("/").toString())
        graph = DaggerAppComponent.builder().application(RuntimeEnvironment.getApplication()).build()
        graph.authRepositoryProvider.get().saveAccessToken("old")
        graph.authRepositoryProvider.get().saveRefreshToken("refresh-1")
        // The ward id and class segment are what the rooms requests are expected to carry.
        graph.wardHeaderInterceptorProvider.get().apply {
            wardId = "w-1"
            classIdSegment = "c-bio"
        }
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * The URL holds the literal [class_id] placeholder for the chain to rewrite. The call is
     * executed synchronously on the test thread.
     */
    private fun get() = graph.roomsOkHttpClientProvider.get()
        .newCall(Request.Builder().url(server.url("/v1/classes/[class_id]/assignments")).build()).execute()

    @Test
    fun roomsRequestsCarryTokenWardAndClass() {
        server.enqueue(MockResponse().setBody("[]"))
        get().close()

        val sent = server.takeRequest()
        // The placeholder is replaced by classIdSegment.
        assertEquals("/v1/classes/c-bio/assignments", sent.path)
        assertEquals("Bearer old", sent.getHeader("Authorization"))
        assertEquals("w-1", sent.getHeader("Lms-Ward-Id"))
    }

    @Test
    fun aRefusedTokenIsRenewedOnceAndTheRequestRetried() {
        // There are three replies in order: the refusal, the renewal answer with new tokens, and
        // the retried request's success.
        server.enqueue(MockResponse().setResponseCode(401))
        server.enqueue(MockResponse().setBody("""{"access_token":"new","refresh_token":"refresh-2"}"""))
        server.enqueue(MockResponse().setBody("[]"))

        assertEquals(200, get().also { it.close() }.code)
        // The first request taken is the refused original.
        server.takeRequest()
        val renewal = server.takeRequest()
        assertEquals("/oauth/token", renewal.path)
        // The renewal body is JSON and carries the stored refresh token.
        assertEquals("refresh-1", com.google.gson.JsonParser.parseString(renewal.body.readUtf8()).asJsonObject.get("refresh_token").asString)
        assertEquals("Bearer new", server.takeRequest().getHeader("Authorization"))
        assertEquals("new", graph.authRepositoryProvider.get().accessToken.value)
    }

    @Test
    fun aFailedRenewalGivesTheRefusalBack() {
        // The second 401 answers the renewal itself.
        server.enqueue(MockResponse().setResponseCode(401))
        server.enqueue(MockResponse().setResponseCode(401))

        assertEquals(401, get().also { it.close() }.code)
        // Only the original and the failed renewal reach the server; the request is not retried.
        assertEquals(2, server.requestCount)
        // The failed renewal leaves the stored access token unchanged.
        assertEquals("old", graph.authRepositoryProvider.get().accessToken.value)
    }
}
