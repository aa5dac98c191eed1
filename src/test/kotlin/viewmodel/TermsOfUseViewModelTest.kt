package viewmodel

import android.os.Looper
import app.ui.util.NavigationEvent
import auth.repository.AuthApi
import auth.repository.AuthRepository
import common.SharedPreferencesManager
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TermsOfUseViewModelTest {
    private val server = MockWebServer()

    @After
    fun stop() = server.shutdown()

    /** Accepts the terms as user 7 against a server answering with [status]. */
    private fun accept(status: Int): TermsOfUseViewModel {
        server.enqueue(MockResponse().setResponseCode(status).setBody("{}"))
        val preferences = SharedPreferencesManager(RuntimeEnvironment.getApplication())
        preferences.preferences.edit().putString("user_id", "7").commit()
        val api = Retrofit.Builder().baseUrl(server.url("/")).addConverterFactory(GsonConverterFactory.create())
            .build().create(AuthApi::class.java)
        val viewModel = TermsOfUseViewModel(AuthRepository({ api }, preferences, null))
        viewModel.termsAccepted.observeForever { viewModel.certify(it) }
        viewModel.accept()
        val sent = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("POST /api/v1/users/7/accept_terms_of_use", "${sent.method} ${sent.path}")
        repeat(50) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
        return viewModel
    }

    @Test
    fun acceptedTermsCloseTheScreen() {
        assertEquals(NavigationEvent.Back, accept(200).navigationCommands.value?.content)
    }

    @Test
    fun refusedAcceptanceKeepsTheScreen() {
        assertNull(accept(500).navigationCommands.value)
    }
}
