package profile

/**
 * The signed-in user's profile on the school side.
 */
data class ProfileInfo(
    @JvmField val id: Long = 0,
    val name: String? = null
)
