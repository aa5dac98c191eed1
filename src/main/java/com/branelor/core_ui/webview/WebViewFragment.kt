/*
 * Shows either a web page or an inline HTML fragment in a WebView, with a toolbar title and
 * navigation click. The "url" argument decides the mode. A value starting with "http" is loaded as
 * a URL. Anything else is treated as HTML, placed after a style block that colours links with the
 * theme's primary colour, and loaded as base64 data. buildArguments writes the two keys that
 * setupViews reads.
 */
package com.branelor.core_ui.webview

import android.annotation.SuppressLint
import android.util.Base64
import android.webkit.WebSettings

import androidx.core.os.bundleOf

import app.clicks.ClickDispatcher
import app.ui.util.BaseBindingFragment
import app.ui.util.resolveThemeAttr

import com.branelor.solonia.R

import databinding.FragmentWebviewBinding

import webclient.CustomWebViewClient

class WebViewFragment : BaseBindingFragment<FragmentWebviewBinding>() {

    override fun getLayoutId(): Int = R.layout.webview_fragment


    @SuppressLint("SetJavaScriptEnabled")
    override fun setupViews() {
        // A missing argument gives an empty string. That takes the HTML path and renders only the
        // style block.
        val url = arguments?.getString("url") ?: ""
        binding.wvWebViewFragment.settings.javaScriptEnabled = true
        binding.wvWebViewFragment.settings.builtInZoomControls = true
        binding.wvWebViewFragment.settings.displayZoomControls = false
        binding.wvWebViewFragment.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        binding.wvWebViewFragment.settings.loadWithOverviewMode = true
        binding.wvWebViewFragment.settings.useWideViewPort = true
        binding.wvWebViewFragment.settings.domStorageEnabled = true
        // The client is configured with the WebView and url before being installed as its client.
        val webViewClient = CustomWebViewClient(requireActivity())
        webViewClient.configure(binding.wvWebViewFragment, url, false)
        binding.wvWebViewFragment.webViewClient = webViewClient
        // The check is case-sensitive and also matches "https". Any other string is treated as
        // HTML.
        if (url.startsWith("http")) {
            binding.wvWebViewFragment.loadUrl(url)
        } else {
            // For example, a resolved 0xFF3366CC becomes "#3366cc" in the mask below.
            val color = requireContext().resolveThemeAttr(R.attr.colorPrimary)
            // "#rrggbb": the colour without its alpha byte
            val colorHex = String.format("#%06x", color and 0xFFFFFF)
            // The CSS wraps long links, scales iframes and images to the page width, and removes
            // body margins. The url value is appended after the style as the page content.
            val data =
                ("<meta name=\"viewport\" content=\"initial-scale=1.0\"" +
                        " /><style> a " +
                        "{ color: $colorHex !important;" +
                        " overflow-wrap: break-word;}" +
                        " iframe { display: inline; height: auto; width: 100%; } " +
                        "body { display: block; margin: 0px;} " +
                        "img { max-width:100%; height:auto !important; " +
                        "width:auto !important;} </style>$url").toByteArray()
            // Base64 encoding keeps characters such as '#' and '%' in the HTML from being read as
            // URL syntax by loadData. NO_PADDING leaves off the trailing '=' characters.
            binding.wvWebViewFragment.loadData(
                Base64.encodeToString(data, Base64.NO_PADDING),
                "text/html; charset=utf-8",
                "base64"
            )
        }

        // Without a title, the url is shown, which on the HTML path is the raw markup.
        binding.toolbar.setTitle(arguments?.getString("title") ?: url)
        binding.toolbar.setNavigationOnClickListener(
            ClickDispatcher(this)
        )
    }

    /**
     * The keys here must match the ones read in setupViews.
     */
    companion object {
        /**
         * Build arguments
         *
         * @param url url to load in webview, or an html string to display when it does not start with http
         * @param title title to display in toolbar
         * @return bundle
         */
        fun buildArguments(url: String, title: String) = bundleOf(
            "url" to url,
            "title" to title
        )
    }
}
