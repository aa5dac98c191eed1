package app.pages

import app.pages.api.PagesAPI
import sections.SectionItem

/** The school's pages from the server. */
class PagesRepository(val api: PagesAPI) {
    /**
     * Failures of the call propagate to the caller, because nothing here wraps them in a Resource.
     */
    suspend fun getPages(): List<SectionItem> = api.getPages()
}
