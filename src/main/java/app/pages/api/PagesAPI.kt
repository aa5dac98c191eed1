package app.pages.api

import retrofit2.http.GET
import sections.SectionItem

/**
 * Retrofit API of pages.
 */
interface PagesAPI {
    /** The blocks of the open pages section ("[section_id]") of the selected school. */
    @GET("v2/s/[school_id]/pages/[section_id].json")
    suspend fun getPages(): List<SectionItem>
}
