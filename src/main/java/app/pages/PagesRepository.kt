package app.pages

import app.pages.api.PagesAPI

/** The school's pages from the server. */
class PagesRepository(val api: PagesAPI)
