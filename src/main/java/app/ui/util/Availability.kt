/*
 * A single-method availability check; as a fun interface, a lambda can implement it.
 */
package app.ui.util

fun interface Availability {
    fun isAvailable(): Boolean
}
