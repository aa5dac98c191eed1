package com.branelor.auth.login.ui

import android.app.Application
import android.content.Context
import android.os.Looper
import android.util.Base64
import com.branelor.app.main.activity.MainActivity
import com.branelor.solonia.R
import host.startWorkManager
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.StandInServer

/**
 * The terms of use a signed-in user has still to accept, from the main screen that opens them,
 * against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class TermsOfUseFragmentTest {
    private lateinit var server: StandInServer
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val preferences get() = app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE)

    @Before
    fun startServer() {
        server = StandInServer.fromSeed(File("stubs/seed.json")).start()
        startWorkManager(app)
        System.setProperty("solonia.school_url", server.schoolUrl)
        System.setProperty("solonia.rooms_url", server.roomsUrl)
        preferences.edit().putString("badges_url", server.badgesUrl).putString("access_token", "access-jordan").commit()
    }

    @After
    fun stopServer() {
        runCatching { server.shutdown() }
    }

    private fun until(tries: Int = 100, condition: () -> Boolean) {
        repeat(tries) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun MainActivity.destination() = getNavController().currentDestination?.id

    /** The terms screen the main screen opens for a user with terms to accept, its terms shown. */
    private fun termsScreen(): Pair<MainActivity, TermsOfUseFragment> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        until { activity.destination() == R.id.termsOfUseFragment }
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host)!!
        val terms = host.childFragmentManager.primaryNavigationFragment as TermsOfUseFragment
        until { shadowOf(terms.binding.webView).lastLoadData != null }
        return activity to terms
    }

    /** Scrolls the terms to their end, where the accept button is enabled. */
    private fun TermsOfUseFragment.scrollToTheEnd() {
        val scrollView = binding.scrollViewContainer
        val content = scrollView.getChildAt(0)
        // The web view draws nothing here: the content takes the height a long page would.
        content.minimumHeight = 3000
        until { content.height > scrollView.height }
        scrollView.scrollTo(0, content.bottom - scrollView.height)
        // The view tree tells its scroll listener when it draws, which it does not do here.
        onScrollChanged()
    }

    @Test
    fun acceptingTheTermsAtTheirEndClosesTheScreen() {
        val (activity, terms) = termsScreen()
        val page = shadowOf(terms.binding.webView).lastLoadData
        val html = String(Base64.decode(page.data, Base64.DEFAULT))
        assertTrue(html.contains("The classroom side is for the school's students"))
        assertTrue(html.contains("body{max-width:95%}"))
        assertFalse(terms.binding.acceptTermsOfUseButton.isEnabled)

        terms.scrollToTheEnd()
        assertTrue(terms.binding.acceptTermsOfUseButton.isEnabled)
        terms.binding.acceptTermsOfUseButton.performClick()
        until { activity.destination() != R.id.termsOfUseFragment }

        assertEquals(R.id.homeFragment, activity.destination())
        assertTrue(server.requests.any { it.method == "POST" && it.path == "/rooms/api/v1/users/2042/accept_terms_of_use" })
        val reread = server.requests.indexOfLast { it.path == "/rooms/api/v1/users/me" }
        assertTrue(reread > server.requests.indexOfFirst { it.path!!.endsWith("/accept_terms_of_use") })
    }

    @Test
    fun aRefusedAcceptanceKeepsTheScreen() {
        val (activity, terms) = termsScreen()
        terms.scrollToTheEnd()
        // The user signs in elsewhere: the server refuses the token the app holds from now on.
        val grant = """{"grant_type":"password","username":"jordan.lin@family.example","password":"guardian pass"}"""
        OkHttpClient().newCall(
            Request.Builder().url(server.roomsUrl + "oauth/token").post(grant.toRequestBody("application/json".toMediaType())).build()
        ).execute().close()

        terms.binding.acceptTermsOfUseButton.performClick()
        until { server.requests.any { it.path!!.endsWith("/accept_terms_of_use") } }
        until(tries = 10) { false }

        assertEquals(R.id.termsOfUseFragment, activity.destination())
    }
}
