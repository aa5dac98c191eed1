package com.branelor.auth.login.ui

import android.net.Uri
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import auth.repository.AuthRepository
import com.branelor.solonia.R
import common.SharedPreferencesManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import viewmodel.LoginViewModel

@RunWith(RobolectricTestRunner::class)
class LoginWebViewClientTest {
    private fun request(mainFrame: Boolean) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse("https://id.portal.example/favicon.ico")
        override fun isForMainFrame() = mainFrame
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun onlyAnErrorOfThePageItselfShowsTheLoginError() {
        val viewModel = LoginViewModel(AuthRepository({ error("no auth API here") }, SharedPreferencesManager(RuntimeEnvironment.getApplication()), null))
        val client = LoginFragment.LoginWebViewClient(viewModel)

        client.onReceivedHttpError(null, request(mainFrame = false), null)
        assertNull(viewModel.errorMessage.value)

        client.onReceivedHttpError(null, request(mainFrame = true), null)
        assertEquals(R.string.login_error, viewModel.errorMessage.value)
        assertEquals(false, viewModel.navigation.value)
    }

    @Test
    fun aTokenCookieWithEqualsSignsIsSavedWhole() {
        val viewModel = LoginViewModel(AuthRepository({ error("no auth API here") }, SharedPreferencesManager(RuntimeEnvironment.getApplication()), null))
        val page = "https://develop.portal.example/auth/sso_oidc/callback"
        CookieManager.getInstance().setCookie(page, "auth._token.branelor=Bearer%20dG9rZW4=")

        LoginFragment.LoginWebViewClient(viewModel).onPageFinished(null, page)

        assertEquals("dG9rZW4=", viewModel.authRepository.accessToken.value)
    }
}
