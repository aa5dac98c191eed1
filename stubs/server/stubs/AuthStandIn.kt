// Stand-in for the rooms API's terms-of-use endpoints (the terms, their acceptance) and for the
// sign-in service's pages (the school's single sign-on, at the app's solonia.sso.* settings):
// plain pages that check a seeded e-mail and password and answer the callback with the cookie
// that carries the user's token, as the sign-in service does; the app's web-view client does the
// rest. Part of the one stand-in server (StandInServer), which hands it its requests; it reads the
// terms from the seed's "termsOfUse" and the users from the seed's "users".
package stubs

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.net.URLDecoder
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

class AuthStandIn(seed: JsonObject, private val users: List<JsonObject>) {

    private val termsOfUse: JsonObject = seed.getAsJsonObject("termsOfUse") ?: JsonObject()

    /** The answer to a request this stand-in serves, null for the others. */
    fun answer(request: RecordedRequest, path: String): MockResponse? {
        val segments = path.split("/")
        return when {
            path == "/sso/login" || path == "/sso/sign_in" -> if (request.method == "GET") signInPage(200) else status(405)
            path == "/sso/callback" && request.method == "POST" -> callback(request)
            path == "/rooms/api/v1/terms_of_use" && request.method == "GET" ->
                signedIn(request)?.let { json(termsOfUse) } ?: status(401)
            segments.size == 7 && path.startsWith("/rooms/api/v1/users/") && segments[6] == "accept_terms_of_use" &&
                request.method == "POST" -> acceptTerms(request, segments[5])
            else -> null
        }
    }

    /** Accepting the terms clears the user's pending terms; a user accepts only for themself. */
    private fun acceptTerms(request: RecordedRequest, userId: String): MockResponse {
        val user = signedIn(request) ?: return status(401)
        val profile = user.getAsJsonObject("profile")
        if (profile.get("id")?.asString != userId) return status(403)
        profile.addProperty("pendingTermsOfUse", false)
        return json(profile)
    }

    /** The sign-in form posts e-mail and password to the callback. */
    private fun signInPage(code: Int) = MockResponse().setResponseCode(code)
        .setHeader("Content-Type", "text/html; charset=utf-8")
        .setBody(
            """<html><body><form method="post" action="callback">""" +
                """<input name="email" type="email"><input name="password" type="password">""" +
                """<button type="submit">Sign in</button></form></body></html>"""
        )

    /** The callback: for a seeded e-mail and password, the cookie with that user's token. */
    private fun callback(request: RecordedRequest): MockResponse {
        val form = request.body.readUtf8().split("&").filter { it.isNotEmpty() }.associate {
            val (name, value) = (it.split("=", limit = 2) + "").take(2)
            URLDecoder.decode(name, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }
        val user = users.firstOrNull {
            it.getAsJsonObject("profile").get("email").asString == form["email"] &&
                it.get("password")?.asString == form["password"]
        } ?: return signInPage(401)
        val token = user.get("accessToken").asString
        return MockResponse().setResponseCode(200)
            .setHeader("Content-Type", "text/html; charset=utf-8")
            .addHeader("Set-Cookie", "auth._token.branelor=Bearer%20$token; Path=/")
            .setBody("<html><body>Signed in</body></html>")
    }

    private fun signedIn(request: RecordedRequest): JsonObject? {
        val token = request.getHeader("Authorization")?.removePrefix("Bearer ")?.trim() ?: return null
        return users.firstOrNull { it.get("accessToken")?.asString == token }
    }

    private fun json(body: JsonElement) =
        MockResponse().setResponseCode(200).setHeader("Content-Type", "application/json").setBody(Gson().toJson(body))

    private fun status(code: Int) = MockResponse().setResponseCode(code)
}

/** The sign-in service's entry page, the app's setting solonia.sso.login_url. */
val StandInServer.ssoLoginUrl: String get() = roomsUrl.replace("/rooms/", "/sso/login")

/** The portal's own sign-in page, which the app swaps for the entry page (solonia.sso.sign_in_url). */
val StandInServer.ssoSignInUrl: String get() = roomsUrl.replace("/rooms/", "/sso/sign_in")

/** The sign-in service's callback, which sets the token cookie (solonia.sso.callback_url). */
val StandInServer.ssoCallbackUrl: String get() = roomsUrl.replace("/rooms/", "/sso/callback")
