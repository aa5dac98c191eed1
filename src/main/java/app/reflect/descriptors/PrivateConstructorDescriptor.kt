package app.reflect.descriptors

import fm.c0_2
import kotlin.reflect.jvm.internal.impl.descriptors.h_2

/**
 * Reuses original's visibility; the boolean argument is set only when a delegate is given.
 */
internal class PrivateConstructorDescriptor(
    ownerDescriptor: fm.c_2,
    original: h_2,
    delegate : h_2?,
    source: c0_2
) : ConstructorDescriptorBase(
    ownerDescriptor, gm.h_2.a_2.b, original.n(), original.visibility,
    delegate != null,
    source.d(), original.v(), null,
    kotlin.reflect.jvm.internal.impl.descriptors.b_2.a_2.DECLARATION,
    false, null
)
