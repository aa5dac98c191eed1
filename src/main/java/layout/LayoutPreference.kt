package layout

import android.app.Application

/**
 * The layout the user prefers, kept against the application.
 */
class LayoutPreference(val application: Application)
