package app.badges.type

import com.apollographql.apollo.api.ScalarType

/** Apollo 2 codegen form (written by hand): the badge service's custom scalars. */
enum class CustomType : ScalarType {
  AWSJSON {
    override fun typeName(): String = "AWSJSON"

    // AWSJSON values arrive untyped, as kotlin.Any, not as a parsed class.
    override fun className(): String = "kotlin.Any"
  }
}
