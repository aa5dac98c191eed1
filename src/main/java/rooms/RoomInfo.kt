package rooms

/**
 * The signed-in user's place on the rooms side: their user id and the room they write from.
 */
data class RoomInfo(
    val id: String = "",
    val userId: String = "",
    val roomId: String = "",
    val roomType: String = "",
    val subdomain: String = "",
    val timeZone: String = ""
)
