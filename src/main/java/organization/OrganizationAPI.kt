package organization

import app.school.entity.SchoolEntitySections
import profile.ProfileInfo
import retrofit2.Response
import retrofit2.http.GET

/**
 * Retrofit API of organizations (schools) on the school side. "[school_id]" is filled by the
 * URL placeholder interceptor with the selected organization.
 */
interface OrganizationAPI {
    /**
     * No placeholder here, so this call works before any organization is selected.
     */
    @GET("v2/organizations")
    suspend fun getOrganizations(): Response<List<SchoolEntitySections>>

    /**
     * Needs a selected organization; the interceptor fills [school_id] from it.
     */
    @GET("v2/s/[school_id]/user_preferences")
    suspend fun getUserPreferences(): Response<Map<String, Any>>

    @GET("v2/s/[school_id]/profile")
    suspend fun getProfile(): Response<ProfileInfo>
}
