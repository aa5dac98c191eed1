// Stand-in for the servers the app talks to and that cannot be reached from here: the school
// (media) REST API, the rooms REST API with its sign-in (OAuth token) endpoint, the badge
// (GraphQL) query, the push groups (SettingsStandIn.kt), and the subscription (licence) check. One MockWebServer on 127.0.0.1 serves them from in-memory state
// loaded from a seed file; it checks tokens, filters by user and stores what is posted. The
// subscription check is a licence check: it is always refused.
package stubs

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.net.InetAddress
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

class StandInServer(seed: JsonObject) : Dispatcher() {

    private val server = MockWebServer()
    private val organizations: JsonArray = seed.getAsJsonArray("organizations")
    private val users: List<JsonObject> = seed.getAsJsonArray("users").map { it.asJsonObject }
    private val auth = AuthStandIn(seed, users)
    private val sections = SectionsStandIn(seed, organizations)
    private val documents = DocumentsStandIn(seed, organizations)

    /** The push groups and their subscriptions (SettingsStandIn.kt). */
    val settings = SettingsStandIn(seed)
    val chat = ChatStandIn(seed, users)

    /** Devices registered for push notifications, in order; a device's id is its position + 1. */
    val devices = mutableListOf<JsonObject>()

    /** The classroom's classwork: streams, assignments, files handed in, linked pages. */
    val classwork = ClassworkStandIn(seed, ::signedIn, { server.url(it).toString() }, ::json, ::status)

    /** Every request received, for runs and tests that look at what the app sent. */
    val requests = mutableListOf<RecordedRequest>()

    fun start(): StandInServer {
        server.dispatcher = this
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        return this
    }

    override fun shutdown() = server.shutdown()

    /** Base URL of the school API, the app's setting solonia.school_url. */
    val schoolUrl: String get() = server.url("/school/").toString()

    /** Base URL of the rooms API, the app's setting solonia.rooms_url. */
    val roomsUrl: String get() = server.url("/rooms/").toString()

    override fun dispatch(request: RecordedRequest): MockResponse {
        synchronized(requests) { requests.add(request) }
        val url = request.requestUrl ?: return status(400)
        val path = url.encodedPath
        auth.answer(request, path)?.let { return it }
        chat.dispatch(request, path)?.let { return it }
        return sections.serve(request, path) ?: when {
            classwork.handles(path) -> classwork.dispatch(request, path)
            "/documents/" in path && path.startsWith("/school/v2/s/") || path.startsWith("/files/") -> documents.dispatch(request, path)
            path.startsWith("/school/") -> settings.dispatch(request, path.removePrefix("/school/")) ?: school(request, path.removePrefix("/school/"))
            path.startsWith("/rooms/") -> rooms(request, path.removePrefix("/rooms/"))
            path == "/badges/graphql" && request.method == "POST" -> badges(request)
            else -> status(404)
        }
    }

    private fun school(request: RecordedRequest, path: String): MockResponse {
        val segments = path.split("/")
        return when {
            path == "v2/organizations" && request.method == "GET" -> json(organizations)
            path == "v2/devices" && request.method == "POST" -> registerDevice(request)
            segments.size == 4 && segments[0] == "v2" && segments[1] == "s" -> {
                val school = organizations.map { it.asJsonObject.getAsJsonObject("schoolEntity") }
                    .firstOrNull { it.get("id").asString == segments[2] } ?: return status(404)
                // School requests carry the organization's token as a query parameter.
                if (request.requestUrl?.queryParameter("token") != school.get("token").asString) return status(401)
                when (segments[3]) {
                    "profile" -> school.getAsJsonObject("profile")?.let { json(it) } ?: status(404)
                    "user_preferences" -> json(school.getAsJsonObject("preferences") ?: JsonObject())
                    else -> status(404)
                }
            }
            else -> status(404)
        }
    }

    private fun registerDevice(request: RecordedRequest): MockResponse {
        val device = JsonParser.parseString(request.body.readUtf8()).asJsonObject
        if (!device.has("phone_uuid")) return status(422)
        synchronized(devices) {
            // A device registered again (the same phone) is updated in place and keeps its id.
            val index = devices.indexOfFirst { it.get("phone_uuid") == device.get("phone_uuid") }
            if (index >= 0) devices[index] = device else devices.add(device)
            device.addProperty("id", (if (index >= 0) index else devices.size - 1) + 1)
        }
        return json(device, 201)
    }

    private fun rooms(request: RecordedRequest, path: String): MockResponse {
        if (path == "oauth/token" && request.method == "POST") return token(request)
        // The subscription check is a licence check: always refused.
        if (path.startsWith("api/v1/clients/") && path.endsWith("/subscriptions")) return status(403)
        val user = signedIn(request) ?: return status(401)
        return when {
            path == "api/v1/users/me" -> json(user.getAsJsonObject("profile"))
            path == "v1/classes" -> json(user.getAsJsonArray("classes") ?: JsonArray())
            else -> status(404)
        }
    }

    private fun signedIn(request: RecordedRequest): JsonObject? {
        val header = request.getHeader("Authorization") ?: return null
        val token = header.removePrefix("Bearer ").trim()
        return users.firstOrNull { it.get("accessToken")?.asString == token }
    }

    /** Base URL of the seeded files (the seed's "files"), which documents and attachments point at. */
    val filesUrl: String get() = server.url("/files/").toString()

    /** Base URL of the badge service, the app's setting "badges_url". */
    val badgesUrl: String get() = server.url("/badges/graphql").toString()

    /** The badges query: the counters of the user the access token in its variables belongs to. */
    private fun badges(request: RecordedRequest): MockResponse {
        val body = JsonParser.parseString(request.body.readUtf8()).asJsonObject
        val token = body.getAsJsonObject("variables")?.get("accessToken")?.asString
        val user = users.firstOrNull { it.get("accessToken")?.asString == token } ?: return status(401)
        val badges = JsonObject().apply {
            addProperty("__typename", "Badges")
            addProperty("json", Gson().toJson(user.getAsJsonArray("badges") ?: JsonArray()))
        }
        return json(JsonObject().apply { add("data", JsonObject().apply { add("badges", badges) }) })
    }

    /** The OAuth token endpoint: the password grant and the refresh-token grant. */
    private fun token(request: RecordedRequest): MockResponse {
        val body = JsonParser.parseString(request.body.readUtf8()).asJsonObject
        val user = when (body.get("grant_type")?.asString) {
            "password" -> users.firstOrNull {
                it.getAsJsonObject("profile").get("email").asString == body.get("username")?.asString &&
                    it.get("password")?.asString == body.get("password")?.asString
            }
            "refresh_token" -> users.firstOrNull { it.get("refreshToken")?.asString == body.get("refresh_token")?.asString }
            else -> null
        } ?: return status(401)
        // A fresh access token replaces the old one, which is refused from now on.
        val accessToken = "access-" + System.nanoTime()
        user.addProperty("accessToken", accessToken)
        return json(JsonObject().apply {
            addProperty("access_token", accessToken)
            addProperty("refresh_token", user.get("refreshToken").asString)
            addProperty("token_type", "Bearer")
            addProperty("created_at", (System.currentTimeMillis() / 1000).toInt())
            addProperty("expires_in", 7200)
        })
    }

    private fun json(body: JsonElement, code: Int = 200) =
        MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(Gson().toJson(body))

    private fun status(code: Int) = MockResponse().setResponseCode(code)

    companion object {
        fun fromSeed(file: File) = StandInServer(JsonParser.parseString(file.readText()).asJsonObject)
    }
}
