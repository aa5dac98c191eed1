/*
 * Runs DocumentsListViewModel against a MockWebServer. Real repositories are built over Retrofit
 * and pointed at the server. The view model is driven by setting folderId or calling search. Each
 * test then pumps the main looper and checks both the request path and the LiveData values that
 * come back.
 */
package app.clicks

import android.os.Looper
import app.feed.mapper.FeedMapper
import app.network.interceptors.UrlPlaceholderInterceptor
import com.branelor.app.documents.provider.domain.models.DocumentsFile
import documents.DocumentsAPI
import documents.DocumentsRepository
import kotlinx.coroutines.MainScope
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import organization.OrganizationAPI
import organization.OrganizationRepository
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit.MILLISECONDS

@RunWith(RobolectricTestRunner::class)
class DocumentsListViewModelTest {
    private val server = MockWebServer()

    @After
    fun stop() = server.shutdown()

    /**
     * Both repositories share one Retrofit whose base URL is the mock server's root, so every API
     * call in the view model lands on this test's server.
     */
    private fun viewModel(): DocumentsListViewModel {
        val retrofit = Retrofit.Builder().baseUrl(server.url("/")).addConverterFactory(GsonConverterFactory.create()).build()
        val organizations = OrganizationRepository(retrofit.create(OrganizationAPI::class.java), UrlPlaceholderInterceptor(), FeedMapper(), MainScope())
        return DocumentsListViewModel(DocumentsRepository(retrofit.create(DocumentsAPI::class.java)), organizations)
    }

    @Test
    fun openedFolderShowsItsPathAndBackStopsAtTheRoot() {
        // A single queued reply: the folder path from the root folder (id 1) down to the opened
        // folder (id 5), in that order.
        server.enqueue(MockResponse().setBody("""[{"id":1,"name":"All","isFolder":true},{"id":5,"name":"Forms","isFolder":true}]"""))
        val viewModel = viewModel()
        // Observers are attached before folderId is set, so these LiveData are active while the
        // load runs and the test reads their values.
        viewModel.folderStack.observeForever { }
        viewModel.selectedFile.observeForever { }

        viewModel.folderId.value = 5
        // Sleeps 20 ms and then runs the pending main-looper tasks, 50 times over. This gives the
        // network reply about a second to arrive and be posted back to the main thread.
        repeat(50) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }

        assertTrue(server.takeRequest().path!!.endsWith("/documents/5.json"))
        assertEquals(listOf(1L, 5L), viewModel.currentFolders().map(DocumentsFile::id))
        assertEquals(5L, viewModel.selectedFile.value?.data?.id)
        assertEquals(false, viewModel.loading.value)
        // Popping from folder 5 selects its parent, folder 1. At the root there is nothing left to
        // pop, so the second popFolder returns false.
        assertTrue(viewModel.popFolder())
        assertEquals(1L, viewModel.selectedFile.value?.data?.id)
        assertFalse(viewModel.popFolder())
    }

    @Test
    fun anEarlierSearchAnsweringLastLeavesTheLatestSearchsHit() {
        // Answers by the query parameter. The "minutes" reply is held back 500 ms, so the first
        // search answers after the second.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = when (request.requestUrl?.queryParameter("query")) {
                "minutes" -> MockResponse().setBody("""[{"id":7,"name":"Minutes"}]""").setHeadersDelay(500, MILLISECONDS)
                else -> MockResponse().setBody("""[{"id":9,"name":"Menus"}]""")
            }
        }
        val viewModel = viewModel()
        viewModel.selectedFile.observeForever { }

        viewModel.search("minutes")
        viewModel.search("menus")
        repeat(50) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }

        // The late "minutes" reply (id 7) must not replace the hit for the latest search, "menus"
        // (id 9).
        assertEquals(9L, viewModel.selectedFile.value?.data?.id)
    }
}
