/*
 * Checks BadgesMapper on plain JSON strings in three directions: a badges array into BadgeCount
 * values, a subscription event payload into one badge or none, and the subscribe command it
 * builds. The command is parsed back with Gson and checked field by field. Its message id is a
 * random UUID, so the test compares against that id.
 */
package mapping

import app.realtime.BadgeType
import app.realtime.BadgeCount
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.UUID

class BadgesMapperTest {
    private val mapper = BadgesMapper()

    @Test
    fun badgesListIsParsedAndAbsentListIsEmpty() {
        // Lower-case type strings map to BadgeType ("classwork" to CLASSWORK). A count of 0 is
        // kept, not dropped.
        val json = """[{"id":"b1","version":3,"classId":"c1","type":"classwork","count":2},
            {"id":"b2","version":1,"classId":"c1","type":"stream","count":0}]"""
        assertEquals(
            listOf(BadgeCount("b1", 3, "c1", BadgeType.CLASSWORK, 2), BadgeCount("b2", 1, "c1", BadgeType.STREAM, 0)),
            mapper.toBadges(json)
        )
        // A null input gives an empty list, not null.
        assertEquals(emptyList<BadgeCount>(), mapper.toBadges(null))
    }

    @Test
    fun eventPayloadGivesItsBadgeOrNone() {
        val payload = """{"data":{"onBadge":{"id":"b1","version":4,"classId":"c1","type":"stream","count":5}}}"""
        assertEquals(BadgeCount("b1", 4, "c1", BadgeType.STREAM, 5), mapper.toBadge(payload))
        // A payload whose onBadge is null yields no badge.
        assertNull(mapper.toBadge("""{"data":{"onBadge":null}}"""))
    }

    @Test
    fun subscribeCommandIsAnAuthorizedStartMessage() {
        val id = UUID.randomUUID()
        val command = JsonParser.parseString(mapper.toSubscribeCommand("urn:client:7", "tok", "key", "api.test", id)).asJsonObject
        assertEquals("start", command["type"].asString)
        assertEquals(id.toString(), command["id"].asString)
        val payload = command.getAsJsonObject("payload")
        // payload.data holds the GraphQL request as a JSON string, so it is parsed a second time.
        val request = JsonParser.parseString(payload["data"].asString).asJsonObject
        assertTrue(request["query"].asString.startsWith("subscription OnBadge("))
        assertEquals("urn:client:7", request.getAsJsonObject("variables")["clientId"].asString)
        assertEquals("key", request.getAsJsonObject("variables")["authKey"].asString)
        // The token is expected under Authorization exactly as passed, with no Bearer prefix. The
        // host is the API host given to the mapper.
        val authorization: JsonObject = payload.getAsJsonObject("extensions").getAsJsonObject("authorization")
        assertEquals("api.test", authorization["host"].asString)
        assertEquals("tok", authorization["Authorization"].asString)
    }
}
