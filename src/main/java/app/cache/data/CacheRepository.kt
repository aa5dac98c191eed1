package app.cache.data

import app.cache.CacheDatabase

/** Reads and writes the app's cache store. */
class CacheRepository(val database: CacheDatabase)
