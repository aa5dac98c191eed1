package app.di.providers

import java.io.Serializable

/** One choice of a filter picker: an id and the name shown. */
open class FilterItem(@JvmField val id: Long, @JvmField val name: String) : Serializable
