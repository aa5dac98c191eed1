package com.branelor.auth.provider.repository.models

import com.google.gson.annotations.SerializedName

/**
 * Gson shape of a client's subscriptions: which parts of the product the school has.
 */
data class SubscriptionDTO(
    @SerializedName("type")
    val type: String? = null,

    @SerializedName("id")
    val id: Int? = null,

    @SerializedName("subscriptions")
    val subscriptions: List<SubscriptionItemDTO>? = null,
) {
    /**
     * All fields are nullable. Absent JSON keys stay null, so name and mobileEnabled may be
     * missing.
     */
    data class SubscriptionItemDTO(
        @SerializedName("name")
        val name: String? = null,

        @SerializedName("mobileEnabled")
        val mobileEnabled: Boolean? = null,
    )
}
