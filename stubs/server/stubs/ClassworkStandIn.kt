// Stand-in for the classroom (rooms) side's classwork endpoints, which cannot be reached from here:
// a class's stream, its assignments, one assignment with the user's submission, and handing
// uploaded files to assignments; also the web pages that stream links point at (their titles are
// fetched by the app). Part of StandInServer, from the seed's "classwork" key: it checks the
// user's access to each class, filters the stream by type, pages both lists, works out an
// assignment's status from its submission and due date, and stores the files handed to assignments.
package stubs

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

class ClassworkStandIn(
    seed: JsonObject,
    private val signedIn: (RecordedRequest) -> JsonObject?,
    /** The absolute URL of a path on the stand-in (seeded links are paths on it). */
    private val urlOf: (String) -> String,
    private val json: (JsonElement, Int) -> MockResponse,
    private val status: (Int) -> MockResponse
) {
    private val classwork = seed.getAsJsonObject("classwork") ?: JsonObject()
    private val classes = classwork.getAsJsonObject("classes") ?: JsonObject()
    private val assignments = classwork.getAsJsonObject("assignments") ?: JsonObject()
    private val files = classwork.getAsJsonObject("files") ?: JsonObject()
    private val pages = classwork.getAsJsonObject("pages") ?: JsonObject()

    /** The ids of the files handed to assignments, in order. */
    val handedIn = mutableListOf<String>()

    fun handles(path: String) = path.startsWith("/links/") ||
        path.startsWith("/rooms/v1/classes/") && (path.endsWith("/stream") || path.endsWith("/assignments")) ||
        path.startsWith("/rooms/v1/assignments/")

    fun dispatch(request: RecordedRequest, path: String): MockResponse {
        if (path.startsWith("/links/")) return linkedPage(path)
        val user = signedIn(request) ?: return status(401)
        val segments = path.removePrefix("/rooms/").split("/")
        return when {
            segments[1] == "classes" && request.method == "GET" -> {
                val classId = segments[2]
                if (user.getAsJsonArray("classes")?.none { it.asJsonObject.get("id").asString == classId } != false) {
                    return status(403)
                }
                val url = request.requestUrl!!
                if (segments[3] == "stream") stream(classId, url.queryParameter("cursor"), url.queryParameter("page_size"), url.queryParameter("type"))
                else assignmentsPage(classId, url.queryParameter("page_token"), url.queryParameter("page_size"))
            }
            path == "/rooms/v1/assignments/attachments" && request.method == "POST" -> handIn(request)
            segments.size == 3 && request.method == "GET" -> assignment(user, segments[2])
            else -> status(404)
        }
    }

    /** A page of the class's stream after the cursor, of one entry type when asked; "" ends it. */
    private fun stream(classId: String, cursor: String?, pageSize: String?, type: String?): MockResponse {
        val entries = classes.getAsJsonObject(classId)?.getAsJsonArray("stream")?.map { it.asJsonObject }.orEmpty()
            .filter { type.isNullOrEmpty() || it.get("type").asString == type }
        val (page, next) = page(entries, cursor, pageSize) ?: return status(400)
        return json(JsonObject().apply {
            add("entries", JsonArray().apply { page.forEach { add(withUrls(it.deepCopy())) } })
            addProperty("nextCursor", next)
        }, 200)
    }

    /** A page of the class's assignments, each a classwork row; "" ends it. */
    private fun assignmentsPage(classId: String, pageToken: String?, pageSize: String?): MockResponse {
        val rows = assignments.entrySet().map { it.value.asJsonObject }
            .filter { it.get("classId")?.asString == classId }
            .sortedByDescending { it.get("dueDate").asString }
        val (page, next) = page(rows, pageToken, pageSize) ?: return status(400)
        return json(JsonObject().apply {
            add("assignments", JsonArray().apply { page.forEach { add(row(it)) } })
            addProperty("nextPageToken", next)
        }, 200)
    }

    /** The entries after the cursor (an offset; none: the start) and the next cursor. */
    private fun <T> page(items: List<T>, cursor: String?, pageSize: String?): Pair<List<T>, String>? {
        val from = if (cursor.isNullOrEmpty()) 0 else cursor.toIntOrNull() ?: return null
        val size = pageSize?.toIntOrNull()?.takeIf { it > 0 } ?: 20
        val to = minOf(items.size, from + size)
        return items.subList(minOf(from, to), to) to (if (to < items.size) to.toString() else "")
    }

    /** One assignment of a class of the user's, with the user's submission. */
    private fun assignment(user: JsonObject, id: String): MockResponse {
        val assignment = assignments.getAsJsonObject(id) ?: return status(404)
        if (user.getAsJsonArray("classes")?.none { it.asJsonObject.get("id").asString == assignment.get("classId").asString } != false) {
            return status(404)
        }
        return json(assignment.deepCopy().apply {
            remove("classId")
            getAsJsonArray("files")?.forEach { withUrls(it.asJsonObject) }
            getAsJsonObject("submission")?.let { submission ->
                submission.getAsJsonObject("content")?.getAsJsonArray("files")?.forEach { withUrls(it.asJsonObject) }
                // Late: past the due date and not turned in, or turned in after it.
                val due = Instant.parse(get("dueDate").asString)
                val turnedInAt = submission.get("turnedInAt")?.asString.orEmpty()
                submission.addProperty("late", if (submission.get("completed")?.asBoolean == true) {
                    turnedInAt.isNotEmpty() && Instant.parse(turnedInAt).isAfter(due)
                } else due.isBefore(Instant.now()))
            }
            val urls = getAsJsonArray("attachmentUrls") ?: JsonArray()
            add("attachmentUrls", JsonArray().apply { urls.forEach { add(absolute(it.asString)) } })
        }, 200)
    }

    /** The classwork row of an assignment: its status from the submission and the due date. */
    private fun row(assignment: JsonObject): JsonObject {
        val submission = assignment.getAsJsonObject("submission") ?: JsonObject()
        val turnedIn = submission.get("completed")?.asBoolean ?: false
        val due = assignment.get("dueDate").asString
        return JsonObject().apply {
            addProperty("id", assignment.get("id").asString)
            addProperty("dueDate", "Due " + DISPLAY_DATE.format(Instant.parse(due)))
            addProperty("name", assignment.get("name").asString)
            addProperty("description", assignment.get("instructions")?.asString.orEmpty())
            addProperty("points", submission.get("points")?.asString.orEmpty())
            addProperty("type", if (assignment.get("graded")?.asBoolean == false) "ASSIGNMENT_TYPE_UNGRADED" else "ASSIGNMENT_TYPE_GRADED")
            add("attachments", JsonArray().apply {
                assignment.getAsJsonArray("files")?.forEach { element ->
                    val file = element.asJsonObject
                    add(JsonObject().apply {
                        addProperty("id", file.get("id").asString)
                        addProperty("fileName", file.get("fileName").asString)
                        addProperty("url", absolute(file.get("public_url").asString))
                        addProperty("mimeType", file.get("mime_type").asString)
                    })
                }
            })
            add("submission", JsonObject().apply {
                addProperty("turnedIn", turnedIn)
                addProperty("reviewed", submission.get("gradedAt")?.asString.orEmpty().isNotEmpty())
                addProperty("overdue", !turnedIn && Instant.parse(due).isBefore(Instant.now()))
                addProperty("grade", submission.get("grade")?.asString.orEmpty())
            })
        }
    }

    /** Hands uploaded files to assignments: each id must be a stored file; echoes the files. */
    private fun handIn(request: RecordedRequest): MockResponse {
        val ids = runCatching { JsonParser.parseString(request.body.readUtf8()).asJsonArray.map { it.asString } }
            .getOrNull() ?: return status(400)
        if (ids.any { !files.has(it) }) return status(422)
        synchronized(handedIn) { handedIn.addAll(ids) }
        return json(JsonArray().apply { ids.forEach { add(withUrls(files.getAsJsonObject(it).deepCopy())) } }, 200)
    }

    /** A web page that a stream link points at, with its title. */
    private fun linkedPage(path: String): MockResponse {
        val title = pages.get(path)?.asString ?: return status(404)
        return MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
            .setBody("<!DOCTYPE html><html><head><title>$title</title></head><body><h1>$title</h1></body></html>")
    }

    /** Seeded paths on the stand-in (links, file URLs) as absolute URLs, in place. */
    private fun withUrls(item: JsonObject): JsonObject {
        val message = item.getAsJsonObject("message")
        if (message != null) {
            message.getAsJsonArray("links")?.let { links ->
                message.add("links", JsonArray().apply { links.forEach { add(absolute(it.asString)) } })
            }
            message.getAsJsonArray("attachments")?.forEach {
                val attachment = it.asJsonObject
                attachment.addProperty("url", absolute(attachment.get("url").asString))
            }
        }
        listOf("public_url", "url").forEach { key -> item.get(key)?.let { item.addProperty(key, absolute(it.asString)) } }
        return item
    }

    private fun absolute(url: String) = if (url.startsWith("/")) urlOf(url) else url

    companion object {
        private val DISPLAY_DATE = DateTimeFormatter.ofPattern("MMM d, yyyy", Locale.US).withZone(ZoneOffset.UTC)
    }
}
