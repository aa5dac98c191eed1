package app.reflect.descriptors

import un.e0_2

/**
 * Holds a type together with a nullability flag; both are immutable.
 */
internal class TypedFlag (
    val type: e0_2,
    val isNullable: Boolean
)
