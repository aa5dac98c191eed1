package mapping

import app.realtime.BadgeCount
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.util.UUID

/**
 * The badge service's wire forms: the badges list of BadgesQuery, the AWS AppSync realtime
 * subscribe ("start") command and the badge events that the subscription delivers.
 */
class BadgesMapper {
    private val gson = Gson()

    /** The AWSJSON badges value: a JSON array of badges. No value gives no badges. */
    fun toBadges(json: String?): List<BadgeCount> =
        json?.let { gson.fromJson(it, Array<BadgeCount>::class.java) }?.toList().orEmpty()

    /**
     * The "start" message for the badge subscription with this id: the GraphQL subscription and its
     * variables as JSON text under payload.data, and the host and access token that authorize it.
     */
    fun toSubscribeCommand(clientId: String, accessToken: String, authKey: String, host: String, id: UUID): String {
        val variables = JsonObject().apply {
            addProperty("clientId", clientId)
            addProperty("authKey", authKey)
        }
        val request = JsonObject().apply {
            addProperty("query", SUBSCRIPTION)
            add("variables", variables)
        }
        val authorization = JsonObject().apply {
            addProperty("host", host)
            addProperty("Authorization", accessToken)
        }
        val payload = JsonObject().apply {
            // Serialized a second time, so data is a string holding JSON, not a nested object.
            addProperty("data", gson.toJson(request))
            add("extensions", JsonObject().apply { add("authorization", authorization) })
        }
        return gson.toJson(JsonObject().apply {
            // This id comes back on the subscription's frames, so it must differ between
            // subscriptions open at the same time.
            addProperty("id", id.toString())
            addProperty("type", "start")
            add("payload", payload)
        })
    }

    /** A subscription event's payload, {"data":{"onBadge":{…}}}; null when it carries no badge. */
    fun toBadge(payload: String): BadgeCount? =
        gson.fromJson(payload, JsonObject::class.java)?.getAsJsonObject("data")?.get(SUBSCRIPTION_FIELD)
            ?.takeIf { it.isJsonObject }
            ?.let { gson.fromJson(it, BadgeCount::class.java) }

    private companion object {
        /**
         * toBadge reads each event under data by this same name, so the query and the parser
         * change together.
         */
        const val SUBSCRIPTION_FIELD = "onBadge"
        /**
         * The escaped dollar signs keep the GraphQL variables literal; the selection lists the
         * fields each badge event carries.
         */
        const val SUBSCRIPTION = "subscription OnBadge(\$clientId: String!, \$authKey: String!) { " +
            "$SUBSCRIPTION_FIELD(clientId: \$clientId, authKey: \$authKey) { id version classId type count } }"
    }
}
