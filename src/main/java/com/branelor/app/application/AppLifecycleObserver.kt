package com.branelor.app.application

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import timber.log.Timber

/**
 * Follows the whole process going to the foreground and the background.
 */
class AppLifecycleObserver : DefaultLifecycleObserver {
    /**
     * Starts false, so the app counts as in the background until the first onStart.
     */
    var isInForeground = false
        private set

    override fun onStart(owner: LifecycleOwner) {
        isInForeground = true
        Timber.d("App in foreground")
    }

    override fun onStop(owner: LifecycleOwner) {
        isInForeground = false
        Timber.d("App in background")
    }
}
