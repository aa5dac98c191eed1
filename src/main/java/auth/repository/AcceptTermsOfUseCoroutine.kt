/*
 * Posts terms-of-use acceptance for the repository's user and emits the safeApiCall-wrapped
 * result.
 */
package auth.repository

import kotlinx.coroutines.flow.FlowCollector
import network.safeApiCall

suspend fun AuthRepository.acceptTermsOfUseCoroutine(collector: FlowCollector<Any?>) {
    collector.emit(safeApiCall { api.acceptTermsOfUse(userId.value) })
}
