package rooms

import retrofit2.Response
import retrofit2.http.GET

/**
 * Retrofit API of rooms info.
 */
interface RoomsInfoApi {
    /**
     * Response is kept so callers can read the status code on failure.
     */
    @GET("v1/room_info")
    suspend fun getRoomInfo(): Response<RoomInfo>
}
