/*
 * Adds one isHidden query on top of AnnotationDescriptor for implementers.
 */
package app.reflect.descriptors

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor

interface HiddenAwareDescriptor : AnnotationDescriptor{

    fun isHidden(): Boolean
}
