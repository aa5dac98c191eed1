package app.reflect.descriptors

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations.Companion as AnnotationsCompanion
import kotlin.reflect.jvm.internal.impl.load.java.descriptors.JavaPropertyDescriptor

/**
 * Reuses original's visibility; the boolean argument is set only when a delegate is given.
 */
internal class PrivateConstructorDescriptor(
    ownerDescriptor: ClassDescriptor,
    original: SimpleFunctionDescriptor,
    delegate : SimpleFunctionDescriptor?,
    source: PropertyDescriptor
) : JavaPropertyDescriptor(
    ownerDescriptor, AnnotationsCompanion.getEMPTY(), original.modality, original.visibility,
    delegate != null,
    source.name, original.source, null,
    CallableMemberDescriptor.Kind.DECLARATION,
    false, null
)
