package webclient

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The in-app web view's client: web links stay in the web view (or, when configured so, open in
 * the browser, like every other link such as mailto: or tel:).
 */
class CustomWebViewClient(private val activity: Activity) : WebViewClient() {
    private var openWebLinksOutside = false

    /** Sets up the client for the page shown at url. */
    fun configure(webView: WebView, url: String, openWebLinksOutside: Boolean) {
        this.openWebLinksOutside = openWebLinksOutside
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val uri = request.url
        // Web links load in the web view unless this page opens them outside; every other scheme
        // always goes to an app.
        if (!openWebLinksOutside && (uri.scheme == "http" || uri.scheme == "https")) return false
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            // No app handles this link, so returning false lets the web view try to load it
            // itself.
            return false
        }
        return true
    }
}
