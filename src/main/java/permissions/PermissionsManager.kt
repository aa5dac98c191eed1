/*
 * Checks and asks for one runtime permission. hasPermission is true only when the context's grant
 * state equals PERMISSION_GRANTED. requestPermission asks through the fragment, and the result
 * comes back with the given request code.
 */
package permissions

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/** Checks and requests the app's runtime permissions. */
class PermissionsManager {
    fun hasPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    fun requestPermission(fragment: Fragment, requestCode: Int, permission: String) {
        fragment.requestPermissions(arrayOf(permission), requestCode)
    }
}
