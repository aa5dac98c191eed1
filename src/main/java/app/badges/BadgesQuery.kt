/*
 * Describes the GraphQL query for all of a client's badges. Two string variables go out, and the
 * answer's badges object comes back with its type name and a json field that holds the list as one
 * untyped value. Parsing and body building take the same path as BadgeQuery, through
 * SimpleOperationResponseParser and OperationRequestBodyComposer with this query's field mapper.
 * Callers read the list through Data.badges and then Badges.json(), and either of them can be
 * null.
 */
package app.badges

import app.badges.type.CustomType
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Apollo 2 codegen form (written by hand): the client's badges, their list as one AWSJSON value.
 */
data class BadgesQuery(
  val accessToken: String,
  val clientId: String
) : Query<BadgesQuery.Data, BadgesQuery.Data, Operation.Variables> {

  /**
   * Transient keeps the anonymous variables object out of Java serialization. Its valueMap and
   * marshaller must name exactly the accessToken and clientId declared in QUERY_DOCUMENT.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> = mapOf("accessToken" to accessToken, "clientId" to clientId)

    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
      writer.writeString("accessToken", accessToken)
      writer.writeString("clientId", clientId)
    }
  }

  override fun operationId(): String = OPERATION_ID
  override fun queryDocument(): String = QUERY_DOCUMENT
  override fun wrapData(data: Data?): Data? = data
  override fun variables(): Operation.Variables = variables
  override fun name(): OperationName = OPERATION_NAME
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { Data.invoke(it) }

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Default bodies skip automatic persisted queries and include the whole query document.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  /**
   * Holds the badges object. The json value stays private, so callers go through json(), which
   * turns the stored value into text.
   */
  data class Badges(
    val __typename: String = "Badges",
    private val json: Any?
  ) {
    /** The AWSJSON value as JSON text (AwsJsonAdapter hands it back in its raw string form). */
    fun json(): String? = json?.toString()

    // Writes the fields in the order of RESPONSE_FIELDS, at the same indexes that invoke reads
    // them from.
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, json)
    }

    companion object {
      /**
       * __typename is required and json may be null, matching the selection set in QUERY_DOCUMENT.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("json", "json", null, true, CustomType.AWSJSON, null)
      )

      operator fun invoke(reader: ResponseReader): Badges = reader.run {
        // The double bang throws if the response leaves out __typename, since that field is
        // declared non-optional.
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val json = readCustomType<Any>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)
        Badges(__typename = __typename, json = json)
      }
    }
  }

  data class Data(
    val badges: Badges?
  ) : Operation.Data {
    /**
     * A null badges object is written as null, because badges?.marshaller() then yields no
     * marshaller.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], badges?.marshaller())
    }

    companion object {
      /**
       * The badges field passes both query variables as references; for example, clientId maps to
       * {kind: Variable, variableName: clientId}. The object itself may be null.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject("badges", "badges", listOf("accessToken", "clientId")
              .associateWith { mapOf<String, Any>("kind" to "Variable", "variableName" to it) }, true, null)
      )

      operator fun invoke(reader: ResponseReader): Data = reader.run {
        // readObject hands a nested reader to Badges.invoke to build the badges object.
        val badges = readObject<Badges>(RESPONSE_FIELDS[0]) { reader -> Badges(reader) }
        Data(badges = badges)
      }
    }
  }

  companion object {
    const val OPERATION_ID: String = "94977f1a0090182fd1c3e4b39ccd317bf540bd8ca7959bc67930d3f7e9658534"

    /**
     * ${'$'} keeps each dollar sign literal in the raw string; trimMargin then drops the margin
     * bars and minify drops the extra whitespace.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |query Badges(${'$'}accessToken: String!, ${'$'}clientId: String!) {
          |  badges(accessToken: ${'$'}accessToken, clientId: ${'$'}clientId) {
          |    __typename
          |    json
          |  }
          |}
          """.trimMargin()
        )

    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "Badges"
    }
  }
}
