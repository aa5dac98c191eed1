/*
 * Names one subscription item and whether it is enabled on mobile.
 */
package auth.model

data class SubscriptionItem(
    val name: String = "",
    val mobileEnabled: Boolean = false
)
