// Stand-in for the school API's push groups: each school's groups from the seed ("pushGroups",
// by school id) and the subscription of a receiver (the user) to one of them, which it checks
// against the school's token and its groups and stores. Part of StandInServer.
package stubs

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.Collections
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

class SettingsStandIn(seed: JsonObject) {
    private val schools = seed.getAsJsonArray("organizations").map { it.asJsonObject.getAsJsonObject("schoolEntity") }
    private val pushGroups: JsonObject = seed.getAsJsonObject("pushGroups") ?: JsonObject()

    /** The subscriptions stored, by "school id/receiver id/group id": on or off. */
    val subscriptions: MutableMap<String, Boolean> = Collections.synchronizedMap(mutableMapOf())

    /** The answer to a push-group request of the school API (path without "/school/"), or null. */
    fun dispatch(request: RecordedRequest, path: String): MockResponse? {
        val segments = path.split("/")
        if (segments.size < 4 || segments[0] != "v2" || segments[1] != "s" || !segments[3].startsWith("push_groups")) return null
        val school = schools.firstOrNull { it.get("id").asString == segments[2] } ?: return status(404)
        val url = request.requestUrl ?: return status(400)
        if (url.queryParameter("token") != school.get("token").asString) return status(401)
        val groups = pushGroups.getAsJsonArray(segments[2]) ?: JsonArray()
        return when {
            segments.size == 4 && segments[3] == "push_groups.json" && request.method == "GET" -> json(groups)
            segments.size == 6 && segments[5] == "subscription" && request.method == "POST" -> {
                val group = groups.map { it.asJsonObject }.firstOrNull { it.get("groupId").asString == segments[4] }
                    ?: return status(404)
                val receiver = url.queryParameter("push_receiver_id")?.toLongOrNull() ?: 0L
                val enabled = url.queryParameter("enabled")?.toBooleanStrictOrNull()
                if (receiver <= 0L || enabled == null || url.queryParameter("push_type") != group.get("pushType").asString) {
                    return status(422)
                }
                subscriptions["${segments[2]}/$receiver/${segments[4]}"] = enabled
                json(JsonObject().apply {
                    addProperty("push_group_id", segments[4])
                    addProperty("push_receiver_id", receiver)
                    addProperty("enabled", enabled)
                })
            }
            else -> status(404)
        }
    }

    private fun json(body: Any) =
        MockResponse().setResponseCode(200).setHeader("Content-Type", "application/json").setBody(Gson().toJson(body))

    private fun status(code: Int) = MockResponse().setResponseCode(code)
}
