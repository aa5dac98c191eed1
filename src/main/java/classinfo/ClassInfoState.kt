package classinfo

/**
 * What the class info screen lists.
 */
data class ClassInfoState(@JvmField val items: List<Any> = emptyList())
