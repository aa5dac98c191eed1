/*
 * Runs sign-in inside a WebView and hands the token from the auth cookie back to LoginViewModel.
 * LiveData from the view model drives the screen. Loading toggles the progress bar and button
 * text. Errors reload the current social auth URL. Success or navigation flags either open the
 * school selector deep link or show the web view and turn on the back handler. The nested client
 * reads cookies when a page finishes, reports main-frame HTTP errors and redirects the sign-in
 * page. It can only redirect once socialLoginUrl has been set.
 */
package com.branelor.auth.login.ui

import android.net.Uri
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.ui.util.BaseBindingFragment
import app.ui.util.BaseViewModel
import com.branelor.solonia.R
import databinding.LoginFragmentBinding
import prefs.readString
import viewmodel.LoginViewModel
import java.net.URLDecoder

class LoginFragment : BaseBindingFragment<LoginFragmentBinding>() {

    override fun getLayoutId() = R.layout.login_fragment

    /**
     * The view model is scoped to this fragment's own viewModelStore, so it lives as long as the
     * fragment, not the activity.
     */
    private val viewModelDelegate = createViewModelLazy(LoginViewModel::class, { viewModelStore }, { getViewModelFactory() })

    val viewModel by viewModelDelegate


    /**
     * The client is built on first use in setupViews. The same instance keeps the socialLoginUrl
     * that the socialLogin observer sets.
     */
    private val loginWebViewClient by lazy {
        LoginWebViewClient(viewModel)
    }

    /**
     * Starts disabled, so back works as usual until a false loginSuccess or navigation value shows
     * the web view. From then on, back calls updateState instead of leaving.
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            viewModel.updateState()
        }
    }

    override fun setupViews() {
        // Posted so the scroll to the top runs after the container has been laid out.
        binding.scrollViewContainer.post { binding.scrollViewContainer.fullScroll(View.FOCUS_UP) }
        binding.emailInput.setText(
            viewModel.authRepository.sharedPreferences.readString("remembered_email")
        )

        // Unchecking drops the saved email at once; checking stores nothing here.
        binding.rememberEmailCheckbox.setOnCheckedChangeListener { _, isChecked ->
            if (!isChecked) {
                viewModel.authRepository.sharedPreferences.edit().remove("remembered_email").apply()
            }
        }

        viewModel.socialAuthHost = getString(R.string.social_auth_host)
        viewModel.socialAuthScheme = getString(R.string.social_auth_scheme)

        viewModel.loading.observe(
            viewLifecycleOwner,
            Observer { binding.progressBar.visibility = if (it) View.VISIBLE else View.GONE })

        viewModel.loading.observe(
            viewLifecycleOwner,
            Observer { binding.loginButton.text = if (it) "" else getString(R.string.login) })

        // The value is a string resource id. After the toast, the web view restarts at the view
        // model's current social auth URL.
        viewModel.errorMessage.observe(
            viewLifecycleOwner,
            Observer {
                Toast.makeText(context, getString(it), Toast.LENGTH_SHORT).show()
                binding.webView.stopLoading()
                binding.webView.loadUrl(viewModel.currentSocialAuthUrl)
            }
        )

        viewModel.loginSuccess.observe(
            viewLifecycleOwner,
            Observer {
                if (it) {
                    findNavController().navigate(
                        Uri.parse("${viewModel.socialAuthScheme}://${viewModel.socialAuthHost}/school_selector")
                    )
                } else {
                    backPressedCallback.isEnabled = true
                    binding.webView.visibility = View.VISIBLE
                }
            }
        )

        viewModel.navigation.observe(
            viewLifecycleOwner,
            Observer {
                if (it) {
                    findNavController().navigate(
                        Uri.parse("${viewModel.socialAuthScheme}://${viewModel.socialAuthHost}/school_selector")
                    )
                } else {
                    backPressedCallback.isEnabled = true
                    binding.webView.visibility = View.VISIBLE
                }
            }
        )

        binding.webView.settings.apply {
            @Suppress("SetJavaScriptEnabled")
            javaScriptEnabled = true
            builtInZoomControls = true
            displayZoomControls = false
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            loadWithOverviewMode = true
            useWideViewPort = true
            userAgentString =
                "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/89.0.4389.105 Mobile Safari/537.36"
        }

        // Cookies, third-party ones included, must be kept for this web view, because
        // onPageFinished reads the auth token from CookieManager.
        CookieManager.getInstance().apply {
            setAcceptCookie(true)
            setAcceptThirdPartyCookies(binding.webView, true)
        }

        binding.webView.webViewClient = loginWebViewClient

        // The URL is stored on the client before loading, so shouldOverrideUrlLoading can send the
        // sign-in page to it.
        viewModel.socialLogin.observe(
            viewLifecycleOwner,
            Observer { socialAuthUrl ->
                loginWebViewClient.socialLoginUrl = socialAuthUrl
                binding.webView.stopLoading()
                binding.webView.loadUrl(socialAuthUrl)
            })

        viewModel.termsRequired.observe(
            viewLifecycleOwner,
            Observer {
                if (it) findNavController().navigate(Uri.parse(getString(R.string.terms_of_service_uri)))
            }
        )

        // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, backPressedCallback
        )
    }

    override fun bindViewModel() {
        binding.setViewModel(viewModel)
    }

    override fun getBaseViewModel(): BaseViewModel {
        return viewModel
    }

    class LoginWebViewClient(private val viewModel: LoginViewModel) : WebViewClient() {
        /**
         * Set only by the socialLogin observer. Because the field is lateinit, a redirect to the
         * sign-in URL before that throws.
         */
        lateinit var socialLoginUrl: String

        companion object {
            /**
             * Both URLs come from system properties and fall back to built-in defaults when unset.
             */
            private val SOLONIA_CALLBACK = System.getProperty("solonia.sso.callback_url", "https://develop.portal.example/auth/sso_oidc/callback")
            private val SOLONIA_SIGN_IN: String = System.getProperty("solonia.sso.sign_in_url", "https://id.portal.example/users/sign_in")
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            // Collect the page's cookies as name/value pairs to pick up the auth token
            val params = mutableMapOf<String, String>()
            val cookiesString = CookieManager.getInstance().getCookie(url)
            if (cookiesString != null) {
                // The cookie header is split on "; " and each pair on its first "=", so "a=1; b"
                // gives a="1" and b="", and a value that itself contains "=" is kept whole.
                val cookies = cookiesString.split("; ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                for (cookie in cookies) {
                    val cookieKeyValue = cookie.split("=".toRegex(), 2).dropLastWhile { it.isEmpty() }.toTypedArray()

                    if (cookieKeyValue.size >= 2) {
                        params[cookieKeyValue[0]] = cookieKeyValue[1]
                    } else if (cookieKeyValue.size == 1) {
                        params[cookieKeyValue[0]] = ""
                    }
                }
            }
            var token = params["auth._token.branelor"]
            // A missing cookie becomes "", which the takeIf turns into null. Decoding also turns
            // "+" into a space, so "Bearer+abc" or "Bearer%20abc" becomes "Bearer abc".
            token = URLDecoder.decode(token ?: "", "utf-8")
                ?.takeIf { it.isNotEmpty() }
                ?.takeIf { it.isNotBlank() }

            token?.let {
                // Stripping the prefix saves "abc" from "Bearer abc". The social login token is
                // then cleared and the state moves on.
                viewModel.saveToken(it.replace("Bearer ", ""))
                viewModel.setSocialLoginToken("")
                viewModel.updateState()
            }
            super.onPageFinished(view, url)
        }

        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            // Only an HTTP error of the page itself (not of its images or scripts) shows the error
            // and advances the state.
            if (request?.isForMainFrame != true) return
            viewModel.showErrorMessage(R.string.login_error)
            viewModel.updateState()
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            val url = request?.url?.toString() ?: return false
            // The sign-in page is swapped for the social login page; the callback is never loaded
            when {
                // Returning true cancels the request's own load; any other URL gets the default
                // handling.
                url == SOLONIA_SIGN_IN -> view?.loadUrl(socialLoginUrl)
                url.startsWith(SOLONIA_CALLBACK) -> {}
                else -> return super.shouldOverrideUrlLoading(view, request)
            }
            return true
        }
    }
}
