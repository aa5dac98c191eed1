package app.api.config

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.orhanobut.logger.Logger

/**
 * Pass-through implementation: transforms return their input unchanged, while initialize,
 * reportError, attachToFragment and show only log.
 */
class Manager: ManagerFunctions {

    override fun initialize(context: Context) {
        Logger.d("Manager it is not available")
    }

    override fun reportError(received: Int, code: Int, desc: String) {
        Logger.d("Manager it is not available")
    }

    override fun attachToFragment(fragment: Fragment) {
        Logger.d("Manager it is not available on this")
    }

    override fun show(fragmentManager: FragmentManager) {
        Logger.d("Manager it is not available on this")
    }

    override fun transformInt(received: Int): Int {
        return received
    }

    override fun transformCode(received: Int): Int {
        return received
    }

    override fun transformString(received: String): String {
        return received
    }

    /**
     * Both URLs end in a slash, so relative paths join after it. The system properties
     * solonia.school_url and solonia.rooms_url point them at another server (this machine's
     * stand-in).
     */
    override fun getBaseUrl(): String {
        return System.getProperty("solonia.school_url") ?: "https://school.example/api/"
    }

    override fun getRoomsUrl(): String {
        return System.getProperty("solonia.rooms_url") ?: "https://rooms-api.services.school.example/"
    }

}
