/*
 * Adjusts requests before they are sent. For the configured host it replaces the "[class_id]" path
 * segment with classIdSegment. It then adds the ward id as a query parameter on "cable" paths, or
 * adds the locale to other GET requests. Non-cable requests also get an Lms-Ward-Id header unless
 * one is already there. Each request reads the current field values.
 */
package app.network.interceptors

import okhttp3.Interceptor
import okhttp3.Response
import java.util.Locale

class WardHeaderInterceptor(private val host: String) : Interceptor {

    var wardId: String? = null

    var classIdSegment: String? = null

    var locale: String? = null

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        var url = request.url
        if (host.contains(url.host)) {
            val id = classIdSegment
            if (id != null) {
                val builder = url.newBuilder().apply {
                    if (url.pathSegments.contains("[class_id]")) {
                        // indexOf finds only the first "[class_id]" segment, so any later one
                        // stays as it is.
                        setPathSegment(url.pathSegments.indexOf("[class_id]"), id)
                    }
                }
                url = builder.build()
            }
        }
        val builder = url.newBuilder()

        if (url.pathSegments.contains("cable")) {
            // "Lms-Ward-Id" becomes the query name "lms_ward_id", so cable requests carry the ward
            // this way instead of as a header.
            wardId
                ?.let { builder.addQueryParameter("Lms-Ward-Id".replace("-", "_").lowercase(Locale.ROOT), it) }
        } else {
            (locale?.takeIf { request.method == "GET" })
                ?.let { builder.addQueryParameter("locale", it) }
        }
        url = builder.build()

        val requestBuilder = request.newBuilder()
            .url(url)
        if (url.pathSegments.contains("cable").not() && request.header("Lms-Ward-Id") == null) {
            wardId?.let { requestBuilder.addHeader("Lms-Ward-Id", it) }
        }
        val newRequest = requestBuilder.build()

        return chain.proceed(newRequest)
    }
}
