package staff

import com.branelor.media.staff.ui.model.StaffMemberUI
import retrofit2.http.GET

/**
 * Retrofit API of the staff directory.
 */
interface StaffAPI {
    /** The staff of the open section ("[section_id]") of the selected school. */
    @GET("v2/s/[school_id]/staff/[section_id].json")
    suspend fun getStaff(): List<StaffMemberUI>
}
