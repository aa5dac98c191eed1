package app.pages.api

/**
 * Retrofit API of pages.
 */
interface PagesAPI
