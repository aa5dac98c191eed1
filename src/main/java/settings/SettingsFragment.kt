package settings

import androidx.fragment.app.Fragment

/**
 * The settings screen, the start of the settings graph the profile screen opens.
 */
class SettingsFragment : Fragment()
