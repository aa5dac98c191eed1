package fragments

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import timber.log.Timber

/**
 * Logs each fragment as it is attached and shown, so the log tells which screens ran.
 */
class AppFragmentLifecycleCallbacks : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
        // Logs only the simple class name, so two fragments of one class look alike.
        Timber.d("%s attached", f.javaClass.simpleName)
    }

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        Timber.d("%s resumed", f.javaClass.simpleName)
    }
}
