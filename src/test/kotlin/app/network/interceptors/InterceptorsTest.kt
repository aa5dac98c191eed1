/*
 * Runs each interceptor alone in an OkHttpClient against a local MockWebServer and inspects the
 * request as the server received it. UrlPlaceholderInterceptor fills the school and section ids
 * and appends token and locale. WardHeaderInterceptor fills the class id, adds the ward id as a
 * header or query parameter, and appends locale, but only for its own host.
 */
package app.network.interceptors

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import java.net.InetAddress

class InterceptorsTest {
    private val server = MockWebServer()

    @Before
    fun start() = server.start(InetAddress.getByName("127.0.0.1"), 0)

    @After
    fun stop() = server.shutdown()

    /**
     * Queues one empty response and builds a GET, or a POST with body "{}" when post is true,
     * optionally carrying its own Lms-Ward-Id. It executes the request through a fresh client and
     * returns what the server recorded. Closing the response ends the call before takeRequest
     * reads the recording.
     */
    private fun send(
        interceptor: Interceptor,
        path: String,
        post: Boolean = false,
        header: String? = null
    ): RecordedRequest {
        server.enqueue(MockResponse())
        val request = Request.Builder().url(server.url(path))
            .apply { if (post) post("{}".toRequestBody()) }
            .apply { header?.let { header("Lms-Ward-Id", it) } }
            .build()
        OkHttpClient.Builder().addInterceptor(interceptor).build().newCall(request).execute().close()
        return server.takeRequest()
    }

    /**
     * Every test gets school 12, section 34 and locale en; only the token varies and may be null.
     */
    private fun placeholders(token: String?) = UrlPlaceholderInterceptor().apply {
        currentSchoolId = "12"
        currentSectionId = "34"
        this.token = token
        locale = "en"
    }

    @Test
    fun schoolUrlGetsIdsTokenAndLocale() {
        val sent = send(placeholders("t"), "/api/v2/s/[school_id]/sections/[section_id]/home.json?page=2")
        // The existing page=2 stays first and token then locale follow it, while both bracketed
        // segments become ids.
        assertEquals("/api/v2/s/12/sections/34/home.json?page=2&token=t&locale=en", sent.path)
    }

    @Test
    fun localeStartsTheQueryOnlyOnContentUrls() {
        // With no token and no prior query, locale opens the query with "?". The /api/v1/profile
        // path gets no locale at all.
        assertEquals("/api/v2/s/12/home.json?locale=en", send(placeholders(null), "/api/v2/s/[school_id]/home.json").path)
        assertEquals("/api/v1/profile", send(placeholders(null), "/api/v1/profile").path)
    }

    private fun ward(host: String) = WardHeaderInterceptor(host).apply {
        wardId = "w1"
        classIdSegment = "c9"
        locale = "en"
    }

    @Test
    fun roomsGetFillsClassAndAddsWardHeaderAndLocale() {
        // Passing server.hostName makes the mock server the interceptor's own host, so its
        // rewrites apply.
        val sent = send(ward(server.hostName), "/v1/classes/[class_id]/assignments")
        assertEquals("/v1/classes/c9/assignments?locale=en", sent.path)
        assertEquals("w1", sent.getHeader("Lms-Ward-Id"))
    }

    @Test
    fun cableTakesWardAsQueryWithoutHeader() {
        // For /cable the ward id travels as lms_ward_id in the query, no header is set, and no
        // locale is added.
        val sent = send(ward(server.hostName), "/cable")
        assertEquals("/cable?lms_ward_id=w1", sent.path)
        assertNull(sent.getHeader("Lms-Ward-Id"))
    }

    @Test
    fun postOnOtherHostKeepsPlaceholderAndOwnWardHeader() {
        // On a different host nothing is rewritten: [class_id] stays literal, and the request's
        // own w7 is the only Lms-Ward-Id value, neither replaced nor duplicated.
        val sent = send(ward("rooms.example"), "/v1/classes/[class_id]/posts", post = true, header = "w7")
        assertEquals("/v1/classes/[class_id]/posts", sent.path)
        assertEquals(listOf("w7"), sent.headers.values("Lms-Ward-Id"))
    }
}
