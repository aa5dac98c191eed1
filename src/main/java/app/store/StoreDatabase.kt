package app.store

/** The app's key store, as the object graph provides it. */
class StoreDatabase
