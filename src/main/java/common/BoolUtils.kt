@file:JvmName("BoolUtils")

package common

/**
 * The app's null defaults for Booleans and numbers: null counts as false or zero.
 */
fun Boolean?.orFalse(): Boolean = this ?: false

fun Boolean?.isTrue(): Boolean = this == true

fun Int?.orZero(): Int = this ?: 0

fun Long?.orZero(): Long = this ?: 0L

/** Ids the app issues are positive; 0 (a missing value) and -1 (no selection) are not ids. */
fun Long.isValidId(): Boolean = this > 0

fun String?.toLongOrZero(): Long = this?.toLongOrNull() ?: 0L
