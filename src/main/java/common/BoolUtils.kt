@file:JvmName("BoolUtils")

package common

/**
 * The app's null defaults for Booleans and numbers: null counts as false or zero.
 */
fun Boolean?.orFalse(): Boolean = this ?: false

fun Boolean?.isTrue(): Boolean = this == true

fun Int?.orZero(): Int = this ?: 0

fun Long?.orZero(): Long = this ?: 0L
