package common

/**
 * The state of a load: its data (when there is any) and, for an error, the message and code.
 */
sealed class Resource<out T>(open val data: T? = null) {
    data class Success<out T>(override val data: T) : Resource<T>(data)

    /**
     * code is 0 when none is given; data may stay null.
     */
    data class Error<out T>(
        override val data: T? = null,
        @JvmField val message: String? = null,
        @JvmField val code: Int = 0
    ) : Resource<T>(data)

    data class ResourceLoading<out T>(override val data: T? = null) : Resource<T>(data)
}
