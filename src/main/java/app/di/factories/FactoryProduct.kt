package app.di.factories

/** What FactoryProvider provides: a new, empty product on each call. */
class FactoryProduct
