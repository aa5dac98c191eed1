package network

import common.Resource
import retrofit2.Response

/**
 * Runs one request: its body on success, else an error with the HTTP status code, or -1 when no
 * answer came.
 */
suspend fun <T> safeApiCall(call: suspend () -> Response<T>): Resource<T?> =
    try {
        val response = call()
        if (response.isSuccessful) Resource.Success(response.body())
        else Resource.Error(message = response.message(), code = response.code())
    } catch (e: Exception) {
        Resource.Error(message = e.message, code = -1)
    }
