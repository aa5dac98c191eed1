package viewmodel

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ui.util.BaseViewModel
import auth.repository.AuthRepository
import com.branelor.solonia.R
import common.Resource
import kotlinx.coroutines.launch

/**
 * The sign-in screen: the login button opens the school's single-sign-on page in the web view;
 * the token the sign-in leaves in a cookie is saved, and the state then says whether the user
 * goes on (signed in) or stays on the sign-in page.
 */
class LoginViewModel(val authRepository: AuthRepository) : BaseViewModel() {

    /** Host and scheme of the app's deep links, set by the screen. */
    var socialAuthHost = ""
    var socialAuthScheme = ""

    /** The single-sign-on page the web view opens. */
    val currentSocialAuthUrl: String = SOCIAL_LOGIN_URL

    /**
     * Starts false, so no progress shows before the first sign-in step.
     */
    private val mutableLoading = MutableLiveData(false)
    val loading: LiveData<Boolean> = mutableLoading

    /**
     * A string resource id, not the text itself.
     */
    private val mutableErrorMessage = MutableLiveData<Int>()
    val errorMessage: LiveData<Int> = mutableErrorMessage

    /**
     * No initial value, so observers get nothing before the first sign-in attempt.
     */
    private val mutableLoginSuccess = MutableLiveData<Boolean>()
    val loginSuccess: LiveData<Boolean> = mutableLoginSuccess

    private val mutableNavigation = MutableLiveData<Boolean>()
    val navigation: LiveData<Boolean> = mutableNavigation

    private val mutableSocialLogin = MutableLiveData<String>()
    val socialLogin: LiveData<String> = mutableSocialLogin

    private val mutableTermsRequired = MutableLiveData<Boolean>()
    val termsRequired: LiveData<Boolean> = mutableTermsRequired

    /** The token of a single-sign-on in progress ("" when none). */
    private var socialLoginToken = ""

    /** The e-mail typed on the form, and whether it is kept for the next sign-in. */
    private var email = ""
    private var rememberEmail = false

    /** Login button: shows the single-sign-on page. */
    fun login(email: String, rememberEmail: Boolean) {
        this.email = email
        this.rememberEmail = rememberEmail
        // Emitting the URL makes the screen open the sign-in page; loginSuccess goes back to false
        // for this attempt.
        mutableSocialLogin.value = currentSocialAuthUrl
        mutableLoginSuccess.value = false
    }

    fun saveToken(token: String) {
        authRepository.saveAccessToken(token)
    }

    fun setSocialLoginToken(token: String) {
        socialLoginToken = token
    }

    fun showErrorMessage(@StringRes message: Int) {
        mutableErrorMessage.value = message
    }

    /**
     * Without an access token the screen stays on the sign-in page. With one, the typed e-mail is
     * kept when asked and the user is read again: a user with terms of use to accept is sent to
     * them, any other goes on. A user the server does not give back is a sign-in error.
     */
    fun updateState() {
        // No token yet: the screen stays on the sign-in page, and nothing is remembered or read.
        if (authRepository.accessToken.value.isEmpty()) {
            mutableNavigation.value = false
            return
        }
        // Kept before the user is read: the main screen may close this screen as soon as the user is in.
        if (rememberEmail) authRepository.sharedPreferences.edit().putString(REMEMBERED_EMAIL, email).apply()
        // Shown until the user read finishes, whatever its result.
        mutableLoading.value = true
        // In viewModelScope, the read is cancelled if the view model is cleared.
        viewModelScope.launch {
            val user = authRepository.readCurrentUser()
            // Cleared before branching, so every outcome ends the loading state.
            mutableLoading.value = false
            // Any result but Success is a sign-in error, even when a token is held.
            if (user !is Resource.Success) {
                showErrorMessage(R.string.login_error)
                mutableNavigation.value = false
                return@launch
            }
            if (user.data.pendingTermsOfUse) {
                // Sent once: back on this screen after the terms, it does not open them again.
                mutableTermsRequired.value = true
                mutableTermsRequired.value = false
            } else {
                // Reached only for a user read successfully with no terms pending.
                mutableNavigation.value = true
            }
        }
    }

    /**
     * These are fixed when the class first loads; a property set later is not seen.
     */
    companion object {
        /**
         * Shared-preferences key of the remembered e-mail; readers must use this same key.
         */
        const val REMEMBERED_EMAIL = "remembered_email"

        /** Default: the portal's single-sign-on entry; the setting points it at another server. */
        val SOCIAL_LOGIN_URL: String =
            System.getProperty("solonia.sso.login_url", "https://develop.portal.example/auth/sso_oidc")
    }
}
