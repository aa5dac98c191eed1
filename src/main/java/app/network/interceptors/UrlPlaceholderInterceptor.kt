/*
 * Fills placeholders in each outgoing OkHttp request URL and appends query parameters to it,
 * working on the URL as a string. The steps run in order: the "[school_id]" and "[section_id]"
 * placeholders are replaced, then the token is appended, then the locale for matching paths. The
 * request is rebuilt only when the string changed.
 */
package app.network.interceptors

import okhttp3.Interceptor
import okhttp3.Response

class UrlPlaceholderInterceptor : Interceptor {

    /**
     * Must be set before any URL containing "[school_id]" passes through, since reading it unset
     * throws.
     */
    lateinit var currentSchoolId: String

    lateinit var currentSectionId: String

    var token: String? = null

    var locale: String? = null

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val url = original.url
        var stringUrl = url.toString()

        if (stringUrl.contains("[school_id]")) {
            stringUrl = stringUrl.replace("[school_id]", currentSchoolId)
        }
        if (stringUrl.contains("[section_id]")) {
            stringUrl = stringUrl.replace("[section_id]", currentSectionId)
        }
        token?.let {
            // The separator depends on the original URL's query count, so "/a?x=1" with token "t"
            // ends in "/a?x=1&token=t".
            val separator =
                if (url.querySize > 0) {
                    "&"
                } else {
                    "?"
                }
            stringUrl += separator + "token=" + it
        }
        locale?.let {
            if ((stringUrl.contains("/api/v2/s/") ||
                    stringUrl.contains("/documents") || stringUrl.contains("home.json") ||
                    stringUrl.contains("/forms/")) && it.isBlank().not()
            ) {
                // "&" after an existing query (the URL's own or the token), else "?".
                val separator = if (stringUrl.contains("?")) "&" else "?"
                stringUrl += separator + "locale=" + it
            }
        }

        // An unchanged URL keeps the original request object.
        val request =
            if (stringUrl.contentEquals(url.toString())) {
                original
            } else {
                original.newBuilder()
                    .url(stringUrl)
                    .build()
            }
        return chain.proceed(request)
    }
}
