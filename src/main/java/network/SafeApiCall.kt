package network

import common.Resource
import retrofit2.Response

/**
 * Runs one API call: a successful response with a body is a Success; any other response is an
 * Error with its message and code, and a failure to reach the server an Error with code -1.
 */
suspend fun <T : Any> safeApiCall(call: suspend () -> Response<T>): Resource<T> = try {
    val response = call()
    val body = response.body()
    // A successful response with no body, such as a 204, still gives an Error carrying its success
    // code.
    if (response.isSuccessful && body != null) Resource.Success(body)
    else Resource.Error(message = response.message(), code = response.code())
} catch (e: Exception) {
    Resource.Error(message = e.message, code = -1)
}
