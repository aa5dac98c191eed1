package wards

/** A ward (a child) of the signed-in guardian. */
data class WardInfo(@JvmField val id: String? = null, val name: String = "")
