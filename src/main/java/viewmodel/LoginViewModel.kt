package viewmodel

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.ui.util.BaseViewModel2
import auth.repository.AuthRepository

/**
 * The sign-in screen: the login button opens the school's single-sign-on page in the web view;
 * the token the sign-in leaves in a cookie is saved, and the state then says whether the user
 * goes on (signed in) or stays on the sign-in page.
 */
class LoginViewModel(val authRepository: AuthRepository) : BaseViewModel2() {

    /** Host and scheme of the app's deep links, set by the screen. */
    var socialAuthHost = ""
    var socialAuthScheme = ""

    /** The single-sign-on page the web view opens. */
    val currentSocialAuthUrl: String = SOCIAL_LOGIN_URL

    private val mutableLoading = MutableLiveData(false)
    val loading: LiveData<Boolean> = mutableLoading

    private val mutableErrorMessage = MutableLiveData<Int>()
    val errorMessage: LiveData<Int> = mutableErrorMessage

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

    /** Login button: shows the single-sign-on page. */
    fun login() {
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

    /** Signed in once an access token is held; the screen goes on, or stays on the sign-in page. */
    fun updateState() {
        mutableNavigation.value = authRepository.accessToken.value.isNotEmpty()
    }

    companion object {
        /** Default: the portal's single-sign-on entry; the setting points it at another server. */
        val SOCIAL_LOGIN_URL: String =
            System.getProperty("solonia.sso.login_url", "https://develop.portal.example/auth/sso_oidc")
    }
}
