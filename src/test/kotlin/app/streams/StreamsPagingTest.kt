/*
 * Builds a StreamsDataSourceFactory on a real Retrofit StreamsAPI aimed at the StandInServer's
 * rooms URL. It sets the post type from a tab name and loads pages through the PageKeyedDataSource
 * callbacks. Each test then checks the item ids, the next page key and the request path. The
 * client runs WardHeaderInterceptor first, which fills the class id with c-bio, then adds a bearer
 * token. Each callback hands its page back to the test thread through a latch.
 */
package app.streams

import androidx.paging.PageKeyedDataSource
import app.attachments.AttachmentsUIDataMapper
import app.network.interceptors.WardHeaderInterceptor
import app.stream.StreamItem
import app.stream.StreamUIMapper
import id.StreamsRepository
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import streams.StreamsAPI
import stubs.StandInServer

/** The class stream's pages from the stand-in: the tab's type filter, and the end of paging. */
@RunWith(RobolectricTestRunner::class)
class StreamsPagingTest {
    private val server = StandInServer.fromSeed(File("stubs/seed.json")).start()
    /**
     * Passing roomsUrl makes the rooms server the interceptor's own host. classIdSegment replaces
     * the class placeholder, giving /classes/c-bio/ in the path checked below.
     */
    private val ward = WardHeaderInterceptor(server.roomsUrl).apply { classIdSegment = "c-bio" }
    /**
     * Interceptors run in the order added, so the class id is filled before the Authorization
     * header is set.
     */
    private val client = OkHttpClient.Builder().addInterceptor(ward).addInterceptor { chain ->
        chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer access-avery").build())
    }.build()
    private val mapper = StreamUIMapper(AttachmentsUIDataMapper())
    private val factory = StreamsDataSourceFactory(StreamsRepository(
        Retrofit.Builder().baseUrl(server.roomsUrl).client(client).addConverterFactory(GsonConverterFactory.create())
            .build().create(StreamsAPI::class.java)
    ), mapper)

    @After
    fun stop() {
        runCatching { server.shutdown() }
    }

    /**
     * Calls loadInitial and waits up to 10 s for the three-argument onResult, returning the items
     * and the next key. The positional overload is ignored. On a timeout the empty list and null
     * key come back.
     */
    private fun StreamsDataSource.first(size: Int): Pair<List<StreamItem>, String?> {
        val done = CountDownLatch(1)
        var page: Pair<List<StreamItem>, String?> = emptyList<StreamItem>() to null
        loadInitial(PageKeyedDataSource.LoadInitialParams(size, false), object : PageKeyedDataSource.LoadInitialCallback<String, StreamItem>() {
            override fun onResult(data: List<StreamItem>, position: Int, totalCount: Int, previousPageKey: String?, nextPageKey: String?) = Unit
            override fun onResult(data: List<StreamItem>, previousPageKey: String?, nextPageKey: String?) {
                page = data to nextPageKey
                done.countDown()
            }
        })
        done.await(10, TimeUnit.SECONDS)
        return page
    }

    /**
     * The loadAfter counterpart of first: it returns the page after key and the adjacent key, or
     * the empty default after 10 s.
     */
    private fun StreamsDataSource.after(key: String, size: Int): Pair<List<StreamItem>, String?> {
        val done = CountDownLatch(1)
        var page: Pair<List<StreamItem>, String?> = emptyList<StreamItem>() to null
        loadAfter(PageKeyedDataSource.LoadParams(key, size), object : PageKeyedDataSource.LoadCallback<String, StreamItem>() {
            override fun onResult(data: List<StreamItem>, adjacentPageKey: String?) {
                page = data to adjacentPageKey
                done.countDown()
            }
        })
        done.await(10, TimeUnit.SECONDS)
        return page
    }

    @Test
    fun theAssignmentsTabAsksForAssignmentsOnlyAndTheLastPageEndsThePaging() {
        factory.setPostType(mapper.toFilterType("Assignments"))
        val source = factory.create() as StreamsDataSource

        val (first, next) = source.first(2)
        assertEquals(listOf("a-bio-cells", "a-bio-photo"), first.map { it.id })
        // The first page of 2 hands back key "2", which is used to fetch the remaining assignment.
        assertEquals("2", next)
        val (last, end) = source.after(next!!, 2)
        assertEquals(listOf("a-bio-genetics"), last.map { it.id })
        // A null key after the last page ends paging.
        assertNull(end)
        // The first request carries the page size and the assignment filter as
        // type=STREAM_TYPE_ASSIGNMENT.
        assertEquals("/rooms/v1/classes/c-bio/stream?page_size=2&type=STREAM_TYPE_ASSIGNMENT", server.requests.first().path)
        // The entry's link shows the title of the page it points at.
        assertEquals("Punnett Squares Explained", last.single().attachments.single().title)
    }

    @Test
    fun allPostsAsksWithoutAType() {
        factory.setPostType(mapper.toFilterType("All Posts"))
        val (posts, next) = (factory.create() as StreamsDataSource).first(20)

        // All six seeded posts fit in one page of 20, so the key is already null and the request
        // has no type parameter.
        assertEquals(6, posts.size)
        assertNull(next)
        assertEquals("/rooms/v1/classes/c-bio/stream?page_size=20", server.requests.first().path)
    }
}
