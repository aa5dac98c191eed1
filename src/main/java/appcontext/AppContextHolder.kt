package appcontext

import android.app.Application

/**
 * Holds the application for code that needs a context outside any screen.
 */
class AppContextHolder(val application: Application)
