package app.di

/** What SessionStoreProvider provides: a new, empty session store on each call. */
class SessionStore
