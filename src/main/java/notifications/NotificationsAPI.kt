package notifications

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit API of notifications.
 */
interface NotificationsAPI {
    /** Registers this device for the school's push notifications; the answer carries its id. */
    @POST("v2/devices")
    suspend fun registerDevice(@Body device: DeviceRegistration): Response<DeviceRegistration>
}
