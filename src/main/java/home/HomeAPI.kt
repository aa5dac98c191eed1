package home

import app.text.TextEntity
import retrofit2.http.GET

/**
 * Retrofit API of the home screen.
 */
interface HomeAPI {
    /**
     * The home text of the selected school, as a single entity.
     */
    @GET("v2/s/[school_id]/home.json")
    suspend fun getText(): TextEntity
}
