// Stand-in for the file host that attachments' urls point at (a file's "public_url"): it serves the
// seed's files (seed key "files": each one's name, mime type and the path of its bytes) at
// <stand-in>/files/<name>. In a url that the seed carries, "[stand_in]" stands for the stand-in's
// own address (its port is chosen at start), so seeded attachments can point at these files.
package stubs

import com.google.gson.JsonObject
import java.io.File
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

class OverlaysStandIn(seed: JsonObject) {
    private val files: List<JsonObject> = seed.getAsJsonArray("files")?.map { it.asJsonObject }.orEmpty()

    fun file(request: RecordedRequest, name: String): MockResponse {
        if (request.method != "GET") return MockResponse().setResponseCode(405)
        val file = files.firstOrNull { it.get("name").asString == name } ?: return MockResponse().setResponseCode(404)
        return MockResponse().setResponseCode(200)
            .setHeader("Content-Type", file.get("mimeType").asString)
            .setBody(Buffer().write(File(file.get("path").asString).readBytes()))
    }

    /** A body on its way out, with the seed's "[stand_in]" turned into the stand-in's address. */
    fun withAddress(body: String, address: String) = body.replace("[stand_in]", address)
}
