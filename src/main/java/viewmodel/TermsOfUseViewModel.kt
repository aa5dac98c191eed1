package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ui.util.BaseViewModel
import auth.repository.AuthRepository
import auth.repository.acceptTermsOfUseCoroutine
import common.Resource
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import network.safeApiCall

/**
 * The terms-of-use screen: it shows the terms (an HTML page), and accepting sends the user's
 * acceptance to the server; once the server has it, the user is read again and the screen closes.
 */
class TermsOfUseViewModel(private val authRepository: AuthRepository) : BaseViewModel() {

    private val mutableTerms = MutableLiveData<String>()
    /** The terms' HTML, once loaded. */
    val terms: LiveData<String> = mutableTerms

    private val mutableTermsAccepted = MutableLiveData<Boolean>()
    val termsAccepted: LiveData<Boolean> = mutableTermsAccepted

    init {
        // Loaded once per view model, not each time the view is recreated.
        getTermsOfUse()
    }

    fun getTermsOfUse() {
        viewModelScope.launch {
            val result = safeApiCall { authRepository.api.getTermsOfUse() }
            // A failed load or missing HTML leaves terms unset, so observers get nothing.
            if (result is Resource.Success) result.data.html?.let { mutableTerms.value = it }
        }
    }

    /** Accept button. */
    fun accept() {
        // Only signals the screen; nothing reaches the server until certify(true).
        mutableTermsAccepted.value = true
    }

    fun certify(accepted: Boolean) {
        // false does nothing: no message and no state change.
        if (!accepted) return
        viewModelScope.launch {
            val result = flow<Any?> { authRepository.acceptTermsOfUseCoroutine(this) }.first()
            // On any result but Success the screen stays open.
            if (result is Resource.Success<*>) {
                // Awaited before navigateBack, so the user is read again before the screen closes.
                authRepository.readCurrentUser()
                navigateBack()
            }
        }
    }
}
