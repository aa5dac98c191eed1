package app.cache

/** The app's cache store, as the object graph provides it. */
class CacheDatabase
