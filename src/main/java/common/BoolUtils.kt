package common

/**
 * The app's null defaults for Booleans and numbers: null counts as false or zero.
 */
fun Boolean?.orFalse(): Boolean = this ?: false

fun Boolean?.isTrue(): Boolean = this == true

fun Int?.orZero(): Int = this ?: 0

fun Long?.orZero(): Long = this ?: 0L

/** An Int flag is on when it is set and not zero. */
fun Int?.isTrue(): Boolean = this != null && this != 0

/** Ids of stored or fetched items are positive. */
fun Long.isValidId(): Boolean = this > 0L

/**
 * Null, empty, non-numeric or out-of-range text gives 0: "12" gives 12, "12a" gives 0.
 */
fun String?.toLongOrZero(): Long = this?.toLongOrNull() ?: 0L

/**
 * Whitespace counts as text: " " gives true.
 */
fun hasText(text: String?): Boolean = !text.isNullOrEmpty()

fun isNotZero(value: Int): Boolean = value != 0

fun String?.isNotNullOrEmpty(): Boolean = !isNullOrEmpty()

/**
 * The same null defaults for callers that name them on BoolUtils (Java, and Kotlin code written
 * that way).
 */
object BoolUtils {
    // @JvmStatic makes each wrapper a static method for Java callers, with no INSTANCE needed.
    @JvmStatic
    fun orFalse(value: Boolean?): Boolean = value.orFalse()

    @JvmStatic
    fun isTrue(value: Boolean?): Boolean = value.isTrue()

    @JvmStatic
    fun isTrue(value: Int?): Boolean = value.isTrue()

    @JvmStatic
    fun isValidId(id: Long): Boolean = id.isValidId()

    @JvmStatic
    fun hasText(text: String?): Boolean = common.hasText(text)

    @JvmStatic
    fun isNotZero(value: Int): Boolean = common.isNotZero(value)

    /** A link to a Google Drive file or document. */
    @JvmStatic
    fun isGoogleDriveLink(link: String): Boolean =
        Regex("^https?://(drive|docs)\\.google\\.com/.+").matches(link.trim())
}
