/*
 * Fetches the classes as chat summaries, wrapped in Retrofit's Response with status.
 */
package classes

import app.classmodel.ChatSummary
import retrofit2.Response
import retrofit2.http.GET

/**
 * Retrofit API of classes.
 */
interface ClassesAPI {
    @GET("v1/classes")
    suspend fun getClasses(): Response<List<ChatSummary>>
}
