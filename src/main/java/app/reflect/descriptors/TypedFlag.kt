/*
 * Holds a KotlinType together with a separately stored nullability flag.
 */
package app.reflect.descriptors

import kotlin.reflect.jvm.internal.impl.types.KotlinType

internal class TypedFlag (
    val type: KotlinType,
    val isNullable: Boolean
)
