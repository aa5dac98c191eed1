package com.branelor.app.application

import android.app.Activity
import android.net.ConnectivityManager
import androidx.startup.InitializationProvider
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import timber.log.Timber

/**
 * The process start: Robolectric creates the application from the manifest and its onCreate runs
 * through the real object graph.
 */
@RunWith(RobolectricTestRunner::class)
class BlackHatApplicationTest {
    @Test
    fun startInjectsTheGraphAndStartsMonitoringAndLogging() {
        // The cast fails if the manifest names another application class.
        val app = RuntimeEnvironment.getApplication() as BlackHatApplication

        // The SKU came through the manager functions ("1021IA" passes the hook unchanged).
        assertEquals("1021IA", app.appSku)
        // The application scope is live and carries a Job that can cancel it.
        assertTrue(app.applicationScope.isActive)
        assertNotNull(app.applicationScope.coroutineContext[Job])
        assertNotNull(app.socketClient)
        assertNotNull(app.dispatchingAndroidInjector)
        // The network monitor registered its callback with the connectivity service.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // Exactly one callback, so the monitor registered once.
        assertEquals(1, shadowOf(connectivity).networkCallbacks.size)
        assertTrue(FirebaseApp.getApps(app).isNotEmpty())
        assertTrue(Timber.forest().any { it is logging.LoggingTree })
        // The process observer hears the process come to the foreground once the startup provider
        // runs (a device runs it before onCreate; Robolectric leaves it to the test).
        Robolectric.setupContentProvider(InitializationProvider::class.java, app.packageName + ".androidx-startup")
        // Starting any activity is what moves the process to the foreground.
        Robolectric.buildActivity(Activity::class.java).setup()
        assertTrue(app.appLifecycleObserver.isInForeground)
    }
}
