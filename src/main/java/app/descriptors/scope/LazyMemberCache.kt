/*
 * Bundles an ExtensionRegistryLite with protobuf extensions over Kotlin metadata messages. Most of
 * them attach annotation lists to package, class, constructor, function, property, enum entry,
 * value parameter, type and type parameter messages. The others are an Int extension on Package
 * and an annotation argument value on Property.
 */
package app.descriptors.scope

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite.GeneratedExtension

/**
 * fieldsCache has no val, so it is only a constructor parameter; every other argument stays
 * readable as a property.
 */
open class LazyMemberCache (
    val storageManager: ExtensionRegistryLite,
    fieldsCache : GeneratedExtension<ProtoBuf.Package, Int>,
    val functionsCache : GeneratedExtension<ProtoBuf.Constructor, List<ProtoBuf.Annotation>>,
    val constructorsCache : GeneratedExtension<ProtoBuf.Class, List<ProtoBuf.Annotation>>,
    val propertiesCache : GeneratedExtension<ProtoBuf.Function, List<ProtoBuf.Annotation>>,
    val typeAliasesCache : GeneratedExtension<ProtoBuf.Property, List<ProtoBuf.Annotation>>,
    val nestedClassesCache : GeneratedExtension<ProtoBuf.Property, List<ProtoBuf.Annotation>>,
    val enumEntriesCache : GeneratedExtension<ProtoBuf.Property, List<ProtoBuf.Annotation>>,
    val classesCache : GeneratedExtension<ProtoBuf.EnumEntry, List<ProtoBuf.Annotation>>,
    val valueParametersCach : GeneratedExtension<ProtoBuf.Property, ProtoBuf.Annotation.Argument.Value>,
    val packageFragmentsCach: GeneratedExtension<ProtoBuf.ValueParameter , List<ProtoBuf.Annotation>>,
    val memberNamesCache : GeneratedExtension<ProtoBuf.Type , List<ProtoBuf.Annotation>>,
    val supertypesCache : GeneratedExtension<ProtoBuf.TypeParameter , List<ProtoBuf.Annotation>>
)
