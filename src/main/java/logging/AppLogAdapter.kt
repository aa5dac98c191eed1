package logging

import com.orhanobut.logger.AndroidLogAdapter

/**
 * The logger's Logcat output, on only when the app is built for debugging.
 */
class AppLogAdapter(private val isDebug: Boolean) : AndroidLogAdapter() {
    /**
     * Priority and tag are ignored: every line logs in a debug build, none otherwise.
     */
    override fun isLoggable(priority: Int, tag: String?) = isDebug
}
