package athletics

import com.branelor.media.athletics.ui.Sport
import retrofit2.http.GET

/**
 * Retrofit API of athletics.
 */
interface AthleticsAPI {
    /** The sports (teams) of the open athletics section ("[section_id]") of the selected school. */
    @GET("v2/s/[school_id]/sports/[section_id].json")
    suspend fun getSports(): List<Sport>
}
