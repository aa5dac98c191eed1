package app.di.providers

/** A status choice, shown like a filter choice. */
class OtherStatusItem(id: Long, name: String) : FilterItem(id, name)
