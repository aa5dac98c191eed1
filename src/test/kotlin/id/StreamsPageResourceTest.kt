/*
 * Checks StreamsPageResource against a local MockWebServer, using a real Retrofit StreamsAPI and
 * StreamsRepository. Each test queues one response, collects the resource's flow to its last value
 * and then reads the recorded request path. One test covers the cursor and page-size query, and
 * the defaults for keys missing from the JSON. The other covers an HTTP 500, which ends as
 * Resource.Error carrying that code.
 */
package id

import common.Resource
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import streams.StreamsAPI
import java.net.InetAddress

class StreamsPageResourceTest {
    /**
     * Bound to loopback on port 0, so the OS picks a free port. The base URL is only known after
     * start, and the repository below is built from it.
     */
    private val server = MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 0) }
    private val repository = StreamsRepository(
        Retrofit.Builder().baseUrl(server.url("/")).addConverterFactory(GsonConverterFactory.create()).build()
            .create(StreamsAPI::class.java)
    )

    @After
    fun stop() = server.shutdown()

    @Test
    fun pageAfterTheCursorMapsWithDefaultsForMissingKeys() = runBlocking {
        server.enqueue(MockResponse().setBody(
            """{"entries":[{"type":"STREAM_TYPE_ANNOUNCEMENT","message":{"id":"m1","title":"Hi",
               "attachments":[{"id":"a1","fileName":"a.pdf","url":"https://files/a.pdf"}]},"postedBy":{"staffId":"s1"}}],
               "nextCursor":"c2"}"""
        ))
        // The flow's last value is the finished load. The cast fails the test if that value is not
        // Success.
        val page = (StreamsPageResource(repository, "c1", 20, null).flow.last() as Resource.Success).data

        // The path keeps [class_id] as written, and cursor c1 and page size 20 become query
        // parameters.
        assertEquals("/v1/classes/[class_id]/stream?cursor=c1&page_size=20", server.takeRequest().path)
        assertEquals("c2", page.nextCursor)
        val entry = page.entries!!.single()
        // The entry JSON has no body key, and it comes back as an empty string.
        assertEquals("m1" to "", entry.message.id to entry.message.body)
        // The attachment's url key surfaces as public_url.
        assertEquals("https://files/a.pdf", entry.message.attachments.single().public_url)
        // postedBy has no firstName, and it defaults to an empty string like body does.
        assertEquals("s1" to "", entry.postedBy.staffId to entry.postedBy.firstName)
    }

    @Test
    fun serverErrorIsAnErrorWithItsCode() = runBlocking {
        server.enqueue(MockResponse().setResponseCode(500))
        // With a null cursor no cursor parameter is sent, and the type filter is added as type=.
        val result = StreamsPageResource(repository, null, 20, "STREAM_TYPE_ASSIGNMENT").flow.last()

        assertEquals("/v1/classes/[class_id]/stream?page_size=20&type=STREAM_TYPE_ASSIGNMENT", server.takeRequest().path)
        assertEquals(500, (result as Resource.Error).code)
    }
}
