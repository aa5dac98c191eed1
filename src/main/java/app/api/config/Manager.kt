package app.api.config

import android.content.Context
import androidx.fragment.app.f0_2
import yk.d_2

/**
 * Pass-through implementation: transforms return their input unchanged, while initialize,
 * reportError and attachToFragment only log.
 */
class Manager: ManagerFunctions {

    override fun initialize(context: Context) {
        d_2.d("Manager it is not available")
    }

    override fun reportError(received: Int, code: Int, desc: String) {
        d_2.d("Manager it is not available")
    }

    override fun attachToFragment(fragment: f0_2) {
        d_2.d("Manager it is not available on this")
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
     * Both URLs end in a slash, so relative paths join after it.
     */
    override fun getBaseUrl(): String {
        return "https://school.example/api/"
    }

    override fun getRoomsUrl(): String {
        return "https://rooms-api.services.school.example/"
    }

}
