package com.branelor.auth.login.ui

import android.app.Application
import android.content.Context
import android.os.Looper
import android.view.View
import android.webkit.CookieManager
import assignments.ui.AssignmentsListFragment
import com.branelor.app.main.activity.MainActivity
import com.branelor.solonia.R
import host.startWorkManager
import java.io.File
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.StandInServer
import stubs.ssoCallbackUrl
import stubs.ssoLoginUrl
import stubs.ssoSignInUrl

/**
 * Signing in to the rooms side from the sign-in screen the main screen shows, against the stand-in
 * server and its sign-in pages.
 */
@RunWith(RobolectricTestRunner::class)
class LoginFragmentTest {
    companion object {
        private lateinit var server: StandInServer

        /** The app reads its server settings when it starts: they are set before any test's app. */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StandInServer.fromSeed(File("stubs/seed.json")).start()
            System.setProperty("solonia.school_url", server.schoolUrl)
            System.setProperty("solonia.rooms_url", server.roomsUrl)
            System.setProperty("solonia.sso.login_url", server.ssoLoginUrl)
            System.setProperty("solonia.sso.sign_in_url", server.ssoSignInUrl)
            System.setProperty("solonia.sso.callback_url", server.ssoCallbackUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            runCatching { server.shutdown() }
        }
    }

    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val preferences get() = app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE)

    @Before
    fun startWork() {
        startWorkManager(app)
        preferences.edit().putString("badges_url", server.badgesUrl).commit()
    }

    private fun until(condition: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun MainActivity.destination() = getNavController().currentDestination?.id

    private fun MainActivity.shown() =
        supportFragmentManager.findFragmentById(R.id.main_nav_host)!!.childFragmentManager.primaryNavigationFragment

    /** The sign-in screen, where the main screen sends a user whose rooms token is refused. */
    private fun signInScreen(): Pair<MainActivity, LoginFragment> {
        preferences.edit().putString("access_token", "expired-token").commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        until { activity.destination() == R.id.loginFragment }
        return activity to activity.shown() as LoginFragment
    }

    /** What the web view does on the sign-in page: posts the form, keeps the cookies it is given. */
    private fun postSignInForm(email: String, password: String) {
        val form = FormBody.Builder().add("email", email).add("password", password).build()
        val response = OkHttpClient().newCall(Request.Builder().url(server.ssoCallbackUrl).post(form).build()).execute()
        response.headers("Set-Cookie").forEach { CookieManager.getInstance().setCookie(server.ssoCallbackUrl, it) }
        response.close()
    }

    @Test
    fun signingInFromTheClassroomSwitchSavesTheTokenReadsTheUserAndOpensTheFirstClass() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        until { activity.viewModel.organizationRepository.selectedOrganization.value.id == 101L }
        // The classroom side is behind the licence check, which the stand-in refuses: switched on here.
        activity.viewModel.organizationRepository.mutableRoomsEnabled.value = true
        activity.binding.startDrawer.performClick()
        until { activity.destination() == R.id.loginFragment }
        val login = activity.shown() as LoginFragment
        login.binding.emailInput.setText("avery.lin@northridge.example")
        login.binding.rememberEmailCheckbox.isChecked = true
        login.binding.loginButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val webView = login.binding.webView
        assertEquals(View.VISIBLE, webView.visibility)
        assertEquals(login.viewModel.currentSocialAuthUrl, shadowOf(webView).lastLoadedUrl)

        // Behind the sign-in service: its callback page has set the token cookie.
        postSignInForm("avery.lin@northridge.example", "correct horse")
        shadowOf(webView).webViewClient.onPageFinished(webView, server.ssoCallbackUrl)
        until { (activity.shown() as? AssignmentsListFragment)?.adapter?.itemCount == 3 }

        // The first class's classwork, from the stand-in.
        assertEquals(R.id.assignmentListFragment, activity.destination())
        assertEquals(3, (activity.shown() as AssignmentsListFragment).adapter.itemCount)
        assertEquals("access-avery", preferences.getString("access_token", null))
        assertEquals("2041", preferences.getString("user_id", null))
        assertEquals("avery.lin@northridge.example", preferences.getString("remembered_email", null))
        assertTrue(server.requests.any { it.path == "/rooms/api/v1/users/me" && it.getHeader("Authorization") == "Bearer access-avery" })
    }

    @Test
    fun signingInAfterARefusedTokenOnTheSchoolSideOpensTheSchoolsHome() {
        val (activity, login) = signInScreen()
        login.binding.loginButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        postSignInForm("avery.lin@northridge.example", "correct horse")
        val webView = login.binding.webView
        shadowOf(webView).webViewClient.onPageFinished(webView, server.ssoCallbackUrl)
        until { activity.destination() == R.id.homeFragment }

        assertEquals(R.id.homeFragment, activity.destination())
        assertEquals(R.id.main_navigation_graph, activity.getNavController().graph.id)
        assertEquals("access-avery", preferences.getString("access_token", null))
    }

    @Test
    fun aCallbackWithoutTheTokenCookieSavesNothing() {
        val (activity, login) = signInScreen()
        login.binding.loginButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // A wrong password: the sign-in service answers without the cookie.
        postSignInForm("avery.lin@northridge.example", "wrong")
        val webView = login.binding.webView
        shadowOf(webView).webViewClient.onPageFinished(webView, server.ssoCallbackUrl)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("expired-token", preferences.getString("access_token", null))
        assertEquals(R.id.loginFragment, activity.destination())
        assertEquals(View.VISIBLE, webView.visibility)
    }

    @Test
    fun uncheckingRememberEmailForgetsTheEmail() {
        preferences.edit().putString("remembered_email", "avery.lin@northridge.example").commit()
        val (_, login) = signInScreen()
        assertEquals("avery.lin@northridge.example", login.binding.emailInput.text.toString())

        login.binding.rememberEmailCheckbox.isChecked = true
        login.binding.rememberEmailCheckbox.isChecked = false
        assertEquals(null, preferences.getString("remembered_email", null))
    }
}
