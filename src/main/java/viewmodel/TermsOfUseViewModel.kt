package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ui.util.BaseViewModel2
import auth.repository.AuthRepository
import auth.repository.acceptTermsOfUseCoroutine
import common.Resource
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * The terms-of-use screen: accepting sends the user's acceptance to the server, and the screen
 * closes once the server has it.
 */
class TermsOfUseViewModel(private val authRepository: AuthRepository) : BaseViewModel2() {

    private val mutableTermsAccepted = MutableLiveData<Boolean>()
    val termsAccepted: LiveData<Boolean> = mutableTermsAccepted

    /** Accept button. */
    fun accept() {
        mutableTermsAccepted.value = true
    }

    fun certify(accepted: Boolean) {
        if (!accepted) return
        viewModelScope.launch {
            val result = flow<Any?> { authRepository.acceptTermsOfUseCoroutine(this) }.first()
            if (result is Resource.Success<*>) navigateBack()
        }
    }
}
