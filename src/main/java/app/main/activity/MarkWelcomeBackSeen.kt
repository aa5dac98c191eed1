/*
 * When invoked, stores true under "welcome_back_seen" in the view model's shared preferences.
 */
package app.main.activity

import com.branelor.app.main.activity.MainActivity
import preferences.saveBoolean

class MarkWelcomeBackSeen(
    private val activity: MainActivity
) : () -> Unit {
    override fun invoke() {
        saveBoolean(activity.viewModel.sharedPreferencesManager.preferences, "welcome_back_seen", true)
    }
}
