/*
 * Declares the configuration contract: an initializer taking a Context, int, code and string
 * transforms, error reporting, fragment attach and show hooks, and two server URL getters.
 */
package app.api.config

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

interface ManagerFunctions {

    fun transformInt(received: Int): Int

    fun initialize(context: Context)

    fun transformCode(received: Int): Int

    fun transformString(received: String): String

    fun reportError(received: Int, code: Int, desc: String)

    fun getBaseUrl(): String

    fun getRoomsUrl(): String

    fun attachToFragment(fragment: Fragment)

    fun show(fragmentManager: FragmentManager)
}
