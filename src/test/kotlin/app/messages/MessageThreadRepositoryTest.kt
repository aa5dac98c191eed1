/*
 * Checks how MessageThreadRepository.getOrCreateThread turns replies from a local MockWebServer
 * into one Resource. A 404 on the find call leads to a create call with the same body. A found
 * thread is used as it is, and other failures come back as errors. The Retrofit ChatThreadApi and
 * the OkHttpClient both point at the same server root, so the queued responses are consumed in the
 * order the repository makes its calls.
 */
package app.messages

import app.chat.ChatThreadApi
import common.Resource
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.net.InetAddress

class MessageThreadRepositoryTest {
    /**
     * Port 0 lets the system pick a free port. The server starts at construction because the
     * repository below needs its URL.
     */
    private val server = MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 0) }
    private val repository = MessageThreadRepository(
        Retrofit.Builder().baseUrl(server.url("/")).addConverterFactory(GsonConverterFactory.create()).build()
            .create(ChatThreadApi::class.java),
        OkHttpClient(),
        server.url("/").toString()
    )

    @After
    fun stop() = server.shutdown()

    @Test
    fun threadThatIsNotFoundIsCreatedBetweenTheUserAndTheParticipants() = runBlocking {
        server.enqueue(MockResponse().setResponseCode(404))
        server.enqueue(MockResponse().setBody("""{"id":"t9","participants":[]}"""))

        // single() throws unless the flow emits exactly one value, so an extra loading emission
        // would fail the test.
        val result = repository.getOrCreateThread("c1", "u1", listOf("teacher")).single()

        assertEquals("t9", (result as Resource.Success).data.id)
        val find = server.takeRequest()
        // The user id comes first in participantIds, ahead of the given participants: u1, then
        // teacher.
        assertEquals("/v1/chat_threads/find" to """{"classId":"c1","participantIds":["u1","teacher"]}""", find.path to find.body.readUtf8())
        val create = server.takeRequest()
        assertEquals("/v1/chat_threads" to """{"classId":"c1","participantIds":["u1","teacher"]}""", create.path to create.body.readUtf8())
    }

    @Test
    fun foundThreadIsUsedAndAnyOtherFailureIsKept() = runBlocking {
        server.enqueue(MockResponse().setBody("""{"id":"t1","participants":[]}"""))
        server.enqueue(MockResponse().setResponseCode(500))

        assertEquals("t1", (repository.getOrCreateThread("c1", "u1", emptyList()).single() as Resource.Success).data.id)
        assertEquals(500, (repository.getOrCreateThread("c1", "u1", emptyList()).single() as Resource.Error).code)
        // Two requests for two calls means the 500 ended its call without a create request, unlike
        // the 404 path.
        assertEquals(2, server.requestCount)
    }
}
