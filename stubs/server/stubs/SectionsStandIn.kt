// Stand-in for the school API's section content (home text, staff, pages, athletics sports, the
// dining non-discrimination statement) and for the forms service (JSON:API, at the app's
// "forms_url" setting), part of the stand-in server (StandInServer.kt). It serves each school's
// entry of the seed's "sectionContent", by section where the content is per section, checks the
// school's token and pages the forms list.
package stubs

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

class SectionsStandIn(seed: JsonObject, private val organizations: JsonArray) {

    private val content: JsonObject = seed.getAsJsonObject("sectionContent") ?: JsonObject()

    /**
     * The answer to a GET of `/school/v2/s/{school}/<name>.json` or `…/<name>/{section}.json` for
     * the content this file serves; null for any other request.
     */
    fun serve(request: RecordedRequest, path: String): MockResponse? {
        if (request.method != "GET") return null
        val match = Regex("^/school/v2/s/([^/]+)/([a-z_]+)(?:/([^/]+))?\\.json$").find(path) ?: return null
        val (schoolId, name, sectionId) = match.destructured
        if (name !in NAMES || (name in PER_SECTION) != sectionId.isNotEmpty()) return null
        val school = organizations.map { it.asJsonObject.getAsJsonObject("schoolEntity") }
            .firstOrNull { it.get("id").asString == schoolId } ?: return status(404)
        // School requests carry the organization's token as a query parameter.
        if (request.requestUrl?.queryParameter("token") != school.get("token").asString) return status(401)
        val entry = content.getAsJsonObject(schoolId)?.get(name) ?: return status(404)
        return when {
            name == "forms" -> forms(request, entry.asJsonArray)
            sectionId.isNotEmpty() -> entry.asJsonObject.get(sectionId)?.let { json(it) } ?: status(404)
            else -> json(entry)
        }
    }

    /** One page of the school's forms as a JSON:API document; meta gives the form and page counts. */
    private fun forms(request: RecordedRequest, forms: JsonArray): MockResponse {
        val url = request.requestUrl!!
        val number = url.queryParameter("page")?.toIntOrNull() ?: 1
        val size = url.queryParameter("per_page")?.toIntOrNull() ?: 10
        if (number < 1 || size < 1) return status(400)
        val data = JsonArray()
        forms.drop((number - 1) * size).take(size).forEach { form ->
            data.add(JsonObject().apply {
                addProperty("type", "forms")
                addProperty("id", form.asJsonObject.get("id").asString)
                add("attributes", JsonObject())
            })
        }
        return json(JsonObject().apply {
            add("data", data)
            add("meta", JsonObject().apply {
                addProperty("total", forms.size())
                addProperty("pages", (forms.size() + size - 1) / size)
            })
        }, "application/vnd.api+json")
    }

    private fun json(body: JsonElement, type: String = "application/json") =
        MockResponse().setResponseCode(200).setHeader("Content-Type", type).setBody(Gson().toJson(body))

    private fun status(code: Int) = MockResponse().setResponseCode(code)

    private companion object {
        val PER_SECTION = setOf("staff", "pages", "sports")
        val NAMES = PER_SECTION + setOf("home", "non_discrimination_statement", "forms")
    }
}
