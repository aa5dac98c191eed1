package rooms

import common.Resource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The signed-in user's room info; the empty info stands until loadRoomInfo succeeds.
 */
class RoomsInfoRepository(private val api: RoomsInfoApi) {
    private val mutableRoomInfo = MutableStateFlow(RoomInfo())
    val roomInfo: StateFlow<RoomInfo> = mutableRoomInfo

    suspend fun loadRoomInfo(): Resource<RoomInfo> = try {
        val response = api.getRoomInfo()
        val body = response.body()
        // An empty body counts as an error even with a success code; the held info stays as it
        // was.
        if (response.isSuccessful && body != null) {
            mutableRoomInfo.value = body
            Resource.Success(body)
        } else Resource.Error(message = response.message(), code = response.code())
    } catch (e: Exception) {
        // -1 marks a failure with no HTTP status at all.
        Resource.Error(message = e.message, code = -1)
    }

    /** The room info held, loaded first while none is held. */
    suspend fun currentRoomInfo(): RoomInfo {
        // An empty userId means nothing is held yet; if the load fails, the empty info is
        // returned.
        if (roomInfo.value.userId.isEmpty()) loadRoomInfo()
        return roomInfo.value
    }
}
