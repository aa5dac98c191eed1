package network

import common.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.Response

/**
 * One network request as a flow of its state: loading, then the mapped body or the error.
 * An HTTP error carries its status code; a request that never got an answer carries -1.
 */
abstract class NetworkBoundResource<ResultType, ResponseType> {

    abstract fun mapResponse(response: ResponseType): ResultType

    abstract fun orDefault(value: ResultType?): ResultType

    abstract suspend fun fetch(): Response<out ResponseType>?

    abstract fun shouldCache(): Boolean

    val result: Flow<Resource<ResultType>> = flow {
        emit(Resource.ResourceLoading())
        // Only a thrown exception lands here; an HTTP error response is handled below.
        val response = try {
            fetch()
        } catch (e: Exception) {
            emit(Resource.Error(message = e.message, code = -1))
            return@flow
        }
        if (response != null && response.isSuccessful) {
            // The cast is erased, so a null body reaches mapResponse as null.
            @Suppress("UNCHECKED_CAST")
            emit(Resource.Success(orDefault(mapResponse(response.body() as ResponseType))))
        } else {
            // A null response from fetch() ends as an Error with code -1 and no message.
            emit(Resource.Error(message = response?.message(), code = response?.code() ?: -1))
        }
    }
}
