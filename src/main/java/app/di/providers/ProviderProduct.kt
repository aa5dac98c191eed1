package app.di.providers

/** What ProviderImpl provides: a new, empty product on each call. */
class ProviderProduct
