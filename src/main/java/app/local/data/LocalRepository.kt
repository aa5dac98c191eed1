package app.local.data

import app.local.LocalDatabase

/** Reads and writes the app's local store. */
class LocalRepository(val database: LocalDatabase)
