package app.descriptors.scope

import en.e_2
import en.g_2
import ym.a_2
import ym.b_2
import ym.d_2
import ym.i_2
import ym.l_2
import ym.n_2
import ym.q_2
import ym.s_2
import ym.u_2

/**
 * fieldsCache is a plain constructor parameter, not a property, so it cannot be reached after
 * construction. Every other cache is a read-only property.
 */
open class LazyMemberCache (
    val storageManager: e_2,
    fieldsCache : g_2.f_2<l_2, Int>,
    val functionsCache : g_2.f_2<d_2, List<a_2>>,
    val constructorsCache : g_2.f_2<b_2, List<a_2>>,
    val propertiesCache : g_2.f_2<i_2, List<a_2>>,
    val typeAliasesCache : g_2.f_2<n_2, List<a_2>>,
    val nestedClassesCache : g_2.f_2<n_2, List<a_2>>,
    val enumEntriesCache : g_2.f_2<n_2, List<a_2>>,
    val classesCache : g_2.f_2<ym.g_2, List<a_2>>,
    val valueParametersCach : g_2.f_2<n_2, a_2.b_2.c_2>,
    val packageFragmentsCach: g_2.f_2<u_2 , List<a_2>>,
    val memberNamesCache : g_2.f_2<q_2 , List<a_2>>,
    val supertypesCache : g_2.f_2<s_2 , List<a_2>>
)
