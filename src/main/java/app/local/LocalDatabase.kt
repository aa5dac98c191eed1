package app.local

/** The app's local store, as the object graph provides it. */
class LocalDatabase
