package app.store.data

import app.store.StoreDatabase

/** Reads and writes the app's key store. */
class StoreRepository(val database: StoreDatabase)
