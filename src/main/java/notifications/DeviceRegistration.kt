package notifications

import com.google.gson.annotations.SerializedName

/**
 * A device as the notification service knows it.
 */
data class DeviceRegistration(
    @SerializedName("id")
    val id: Long? = null,

    @SerializedName("phone_uuid")
    val phoneUuid: String? = null,

    @SerializedName("sku")
    val sku: String? = null,

    @SerializedName("fcm_token")
    val fcmToken: String? = null,
)
