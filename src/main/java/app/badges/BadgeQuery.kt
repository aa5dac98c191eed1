/*
 * Describes the single-badge GraphQL query for Apollo. It holds four string variables, writes them
 * into the request and reads the answer's one badge field back as an untyped value. Every parse
 * overload ends in SimpleOperationResponseParser with this query's field mapper. Every request
 * body is built by OperationRequestBodyComposer from the document and variables kept in the
 * companion.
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
 * Apollo 2 codegen form (written by hand): one badge of the client (a class and subject), read to
 * reset it; the badge comes back as one AWSJSON value.
 */
data class BadgeQuery(
  val accessToken: String,
  val clientId: String,
  val classId: String,
  val subjectId: String
) : Query<BadgeQuery.Data, BadgeQuery.Data, Operation.Variables> {

  /**
   * Transient, so Java serialization of this data class skips the anonymous variables object; that
   * object reads the constructor properties, so equal queries carry equal variables.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // These names must match the $ variables declared in QUERY_DOCUMENT. Each one is declared
    // String!, so none of them may be null.
    override fun valueMap(): Map<String, Any?> = mapOf("accessToken" to accessToken, "clientId" to clientId,
        "classId" to classId, "subjectId" to subjectId)

    // Writes the same four values into the request, so it must stay in step with valueMap.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
      writer.writeString("accessToken", accessToken)
      writer.writeString("clientId", clientId)
      writer.writeString("classId", classId)
      writer.writeString("subjectId", subjectId)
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

  /**
   * A ByteString is wrapped in a Buffer so that both kinds of input take the BufferedSource path.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Without explicit flags, the body is built without automatic persisted queries and with the
   * full query document.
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

  data class Data(
    val badge: Any?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeCustom(RESPONSE_FIELDS[0] as ResponseField.CustomTypeField, badge)
    }

    companion object {
      /**
       * The badge field's arguments name the query variables; for example, classId maps to {kind:
       * Variable, variableName: classId}, so Apollo fills each one from the variables. The field
       * may be null and is typed AWSJSON.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forCustomType("badge", "badge", listOf("accessToken", "clientId", "classId", "subjectId")
              .associateWith { mapOf<String, Any>("kind" to "Variable", "variableName" to it) }, true,
              CustomType.AWSJSON, null)
      )

      /**
       * The badge arrives as whatever the AWSJSON adapter yields, with no further parsing here.
       */
      operator fun invoke(reader: ResponseReader): Data = reader.run {
        Data(badge = readCustomType<Any>(RESPONSE_FIELDS[0] as ResponseField.CustomTypeField))
      }
    }
  }

  companion object {
    const val OPERATION_ID: String = "079fe96fbd43d2cac36293eb4be35904a47ef04b6c3885d2ab95aeee7225d42a"

    /**
     * trimMargin strips everything up to each leading bar, ${'$'} puts a literal dollar sign into
     * the raw string, and minify collapses the whitespace before the text is sent.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |query Badge(${'$'}accessToken: String!, ${'$'}clientId: String!, ${'$'}classId: String!, ${'$'}subjectId: String!) {
          |  badge(accessToken: ${'$'}accessToken, clientId: ${'$'}clientId, classId: ${'$'}classId, subjectId: ${'$'}subjectId)
          |}
          """.trimMargin()
        )

    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "Badge"
    }
  }
}
