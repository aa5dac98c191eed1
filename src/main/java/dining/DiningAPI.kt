package dining

import com.branelor.media.dining.ui.NonDiscriminationStatement
import retrofit2.http.GET

/**
 * Retrofit API of dining.
 */
interface DiningAPI {
    /** The selected school's non-discrimination statement, which the dining menus link to. */
    @GET("v2/s/[school_id]/non_discrimination_statement.json")
    suspend fun getNonDiscriminationStatement(): NonDiscriminationStatement
}
