package notifications

import app.di.providers.PushGroup
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit API of notifications.
 */
interface NotificationsAPI {
    /** Registers this device for the school's push notifications; the answer carries its id. */
    @POST("v2/devices")
    suspend fun registerDevice(@Body device: DeviceRegistration): Response<DeviceRegistration>

    /** The school's push groups. */
    @GET("v2/s/[school_id]/push_groups.json")
    suspend fun getPushGroups(): Response<List<PushGroup>>

    /** Turns one push group on or off for one receiver (the user). */
    @POST("v2/s/[school_id]/push_groups/{push_group_id}/subscription")
    suspend fun setPushGroupEnabled(
        @Path("push_group_id") pushGroupId: Long,
        @Query("push_type") pushType: String,
        @Query("push_receiver_id") pushReceiverId: Long,
        @Query("enabled") enabled: Boolean
    ): Response<Unit>
}
