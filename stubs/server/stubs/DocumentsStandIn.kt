// Stand-in for the school API's documents (part of StandInServer): each school's folder tree from
// the seed's "documents" (school id -> root folder, whose id is 0), the folder path to a folder,
// the search over the entries' names, and the files' own URLs (GET /files/<name>, the seed's
// "files"). Folder and search requests carry the school's token like the other school requests.
package stubs

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

class DocumentsStandIn(seed: JsonObject, private val organizations: JsonArray) {

    private val roots: JsonObject = seed.getAsJsonObject("documents") ?: JsonObject()
    private val files: JsonObject = seed.getAsJsonObject("files") ?: JsonObject()

    /** GET /school/v2/s/{school}/documents/{folder}.json, …/documents/search.json and /files/{name}. */
    fun dispatch(request: RecordedRequest, path: String): MockResponse {
        if (request.method != "GET") return status(405)
        if (path.startsWith("/files/")) return file(path.removePrefix("/files/"))
        val segments = path.removePrefix("/school/").split("/")
        if (segments.size != 5 || segments[3] != "documents" || !segments[4].endsWith(".json")) return status(404)
        val school = organizations.map { it.asJsonObject.getAsJsonObject("schoolEntity") }
            .firstOrNull { it.get("id").asString == segments[2] } ?: return status(404)
        if (request.requestUrl?.queryParameter("token") != school.get("token").asString) return status(401)
        val root = roots.getAsJsonObject(segments[2]) ?: return json(JsonArray())
        val base = request.requestUrl!!.resolve("/files/").toString()
        val name = segments[4].removeSuffix(".json")
        if (name == "search") {
            val query = request.requestUrl?.queryParameter("query")?.trim().orEmpty()
            if (query.isEmpty()) return status(422)
            val hits = JsonArray()
            entries(root).filter { it.get("name").asString.contains(query, ignoreCase = true) }
                .forEach { hits.add(withUrls(it, base)) }
            return json(hits)
        }
        val folders = pathTo(root, name.toLongOrNull() ?: return status(404)) ?: return status(404)
        return json(JsonArray().apply { folders.forEach { add(withUrls(it, base)) } })
    }

    /** The folders from the root down to the folder with this id, or null when there is none. */
    private fun pathTo(folder: JsonObject, id: Long): List<JsonObject>? {
        if (folder.get("id").asLong == id) return listOf(folder)
        return children(folder).filter { it.get("isFolder")?.asBoolean == true }
            .firstNotNullOfOrNull { pathTo(it, id) }?.let { listOf(folder) + it }
    }

    /** Every entry below this folder, folders before their own entries. */
    private fun entries(folder: JsonObject): List<JsonObject> =
        children(folder).flatMap { listOf(it) + entries(it) }

    private fun children(folder: JsonObject): List<JsonObject> =
        folder.getAsJsonArray("children")?.map { it.asJsonObject }.orEmpty()

    /** A copy of the entry whose files (its own entries too) carry absolute URLs on this server. */
    private fun withUrls(entry: JsonObject, base: String): JsonObject = entry.deepCopy().also { copy ->
        copy.get("file")?.let { copy.addProperty("url", base + it.asString); copy.remove("file") }
        copy.getAsJsonArray("children")?.let { list ->
            copy.add("children", JsonArray().apply { list.forEach { add(withUrls(it.asJsonObject, base)) } })
        }
    }

    private fun file(name: String): MockResponse {
        val file = files.getAsJsonObject(name) ?: return status(404)
        return MockResponse().setHeader("Content-Type", file.get("type").asString).setBody(file.get("content").asString)
    }

    private fun json(body: JsonArray) =
        MockResponse().setHeader("Content-Type", "application/json").setBody(Gson().toJson(body))

    private fun status(code: Int) = MockResponse().setResponseCode(code)
}
