/*
 * Connects a real SocketListener to a MockWebServer WebSocket. On open, the server side sends a
 * welcome frame, and afterwards it records each text frame in received and answers any close.
 * Tests push frames through serverSocket and read what the listener emits on its events channel.
 * They check the subscribe handshake, message delivery, a close by the server, and a quiet
 * release. The listener's coroutines run in a scope whose handler queues uncaught failures, so a
 * test can assert that none occurred.
 */
package app.socket

import com.branelor.api.provider.socket.SocketAbortedException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import model.ConnectionState
import model.SocketEvent
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit.MILLISECONDS
import java.util.concurrent.TimeUnit.SECONDS

@RunWith(RobolectricTestRunner::class)
class SocketListenerTest {
    private val server = MockWebServer()
    /** What failed inside the listener's coroutines. */
    private val failures = LinkedBlockingQueue<Throwable>()
    /**
     * Uncaught exceptions from the listener's coroutines land in failures instead of going unseen.
     * stop() cancels this scope after each test.
     */
    private val scope = CoroutineScope(Dispatchers.IO + Job() + CoroutineExceptionHandler { _, e -> failures.put(e) })
    /** What the server side saw: text frames, and "closing <code>" when the client closed. */
    private val received = LinkedBlockingQueue<String>()
    private lateinit var serverSocket: WebSocket
    private lateinit var listener: SocketListener

    @Before
    fun connect() {
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        // Hands the server-side socket from the server's thread to the test thread.
        val opened = LinkedBlockingQueue<WebSocket>()
        server.enqueue(MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                opened.put(webSocket)
                webSocket.send("""{"type":"welcome"}""")
            }

            override fun onMessage(webSocket: WebSocket, text: String) = received.put(text)

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                received.put("closing $code")
                // Answering the close completes the close handshake so the client side can finish.
                webSocket.close(code, null)
            }
        }))
        // The listener connects on construction. "subscribe" is what it sends after the welcome
        // frame and the identifier the server frames carry.
        listener = SocketListener(scope, "subscribe", OkHttpClient(), server.url("/graphql").toString())
        // Waits up to 5 s for the upgrade; the !! fails setup if the socket never opened.
        serverSocket = opened.poll(5, SECONDS)!!
    }

    @After
    fun stop() {
        scope.cancel()
        server.shutdown()
    }

    /**
     * Fails with a timeout after 5 s if the listener emits nothing.
     */
    private fun nextEvent(): SocketEvent = runBlocking { withTimeout(5000) { listener.events.receive() } }

    @Test
    fun subscribesOnWelcomeAndStaysOpenToDeliverMessages() {
        assertEquals("subscribe", received.poll(5, SECONDS))
        serverSocket.send("""{"type":"confirm_subscription","identifier":"subscribe"}""")
        // Nothing reaches the server within 500 ms of the confirmation, so the listener neither
        // resubscribes nor closes.
        assertNull(received.poll(500, MILLISECONDS))
        serverSocket.send("""{"identifier":"subscribe","message":{"count":2}}""")
        // Only the inner message object becomes the event body, not the whole frame.
        assertEquals("""{"count":2}""", nextEvent().message?.body)
    }

    @Test
    fun closeByServerEndsWithAnErrorEvent() {
        assertEquals("subscribe", received.poll(5, SECONDS))
        serverSocket.close(1000, "bye")
        // Even close code 1000 from the server surfaces as an error event carrying
        // SocketAbortedException.
        assertTrue(nextEvent().error is SocketAbortedException)
    }

    @Test
    fun releasingTheSessionWithUnreadEventsClosesQuietly() {
        assertEquals("subscribe", received.poll(5, SECONDS))
        serverSocket.send("""{"identifier":"subscribe","message":{"count":3}}""")
        // Waits up to about 5 s until the message is queued, so the release happens with an event
        // still unread.
        repeat(100) { if (listener.events.isEmpty) Thread.sleep(50) }

        // release returns true and closes with code 1000, which the server side records as
        // "closing 1000".
        assertTrue(SocketSessionHandle(listener).release())
        assertEquals("closing 1000", received.poll(5, SECONDS))
        repeat(100) { if (listener.connectionState.value != ConnectionState.CLOSED) Thread.sleep(50) }

        assertEquals(ConnectionState.CLOSED, listener.connectionState.value)
        // The unread event did not raise an exception in the scope's handler within 500 ms of
        // closing.
        assertNull(failures.poll(500, MILLISECONDS))
    }
}
