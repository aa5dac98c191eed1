package settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.branelor.solonia.R
import dagger.android.support.AndroidSupportInjection

/**
 * A screen of the settings graph that only its provider names: nothing in the app defines what it
 * holds, so it opens, injected, with its title (README, "Screens that show only their title").
 */
class SettingsPreferences : Fragment() {
    override fun onAttach(context: Context) {
        // Injected before super.onAttach, as dagger-android requires, so members are set before
        // restored child fragments attach.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            setText(R.string.preferences)
            // These values are pixels, not dp, so the padding looks smaller on denser screens.
            setPadding(48, 48, 48, 48)
        }
}
