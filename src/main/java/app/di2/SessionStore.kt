package app.di2

/** What SingletonProvider provides: a new, empty session store on each call. */
class SessionStore
