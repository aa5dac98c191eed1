package resources

import android.app.Application
import com.branelor.solonia.R

/**
 * Strings the view models show without holding a context.
 */
class ResourceProvider(private val application: Application) {
    /**
     * Reads through the application, never an activity, so no screen is kept alive.
     */
    fun getDefaultTitle(): String = application.getString(R.string.app_name)
}
