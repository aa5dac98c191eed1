package app.di

/** What ServiceFactory provides: a new, empty service object on each call. */
class Service
