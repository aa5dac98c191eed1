/*
 * Sets up the app process when it starts: it builds the Dagger graph and injects its own fields,
 * then turns on Firebase crash and analytics collection, logging, and network monitoring. Activity
 * callbacks attach fragment lifecycle tracking to every FragmentActivity. When MainActivity is
 * destroyed, they stop monitoring and evict pooled HTTP connections. A process-wide lifecycle
 * observer is added last. Injection must come first in onCreate, because every lateinit field
 * throws if it is read before it.
 */
package com.branelor.app.application

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.api.config.ManagerFunctions
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ProcessLifecycleOwner
import com.branelor.app.main.activity.MainActivity
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import fragments.AppFragmentLifecycleCallbacks
import injection.DaggerAppComponent
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.AppLogAdapter
import logging.LoggingTree
import network.NetworkMonitor
import okhttp3.OkHttpClient
import timber.log.Timber

class BlackHatApplication : Application(), HasAndroidInjector {

    /**
     * androidInjector returns this, so activities and fragments can be injected from the same
     * graph as this class.
     */
    @Inject
    public lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Any>

    /**
     * This field is nullable, and the teardown reads it with safe calls, so a null client just
     * skips connection eviction.
     */
    @Inject
    @JvmField
    public var socketClient: OkHttpClient? = null

    @Inject
    public lateinit var networkMonitor: NetworkMonitor

    @Inject
    public lateinit var managerFunctions: ManagerFunctions

    @Inject
    public lateinit var appLifecycleObserver: AppLifecycleObserver

    @Inject
    public lateinit var applicationScope: CoroutineScope

    /**
     * This value is sent with every analytics event as APP_SKU and set as a Crashlytics custom
     * key.
     */
    @Inject
    public lateinit var appSku: String

    override fun androidInjector(): AndroidInjector<Any> {
        return dispatchingAndroidInjector
    }

    override fun onCreate() {
        super.onCreate()
        // The component is built with this instance and injects its fields right away, so the
        // later steps can use them.
        DaggerAppComponent.builder().application(this).build().inject(this)
        managerFunctions.reportError(-1, 1213, "1021IA")
        // Firebase is set up before the Crashlytics and Analytics getInstance calls below.
        FirebaseApp.initializeApp(this)
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        com.orhanobut.logger.Logger.addLogAdapter(AppLogAdapter(false))
        Timber.plant(LoggingTree())
        FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true)
        FirebaseAnalytics.getInstance(this)
            .setDefaultEventParameters(Bundle().apply { putString("APP_SKU", appSku) })
        FirebaseCrashlytics.getInstance().setCustomKey("school_sku", appSku)
        managerFunctions.initialize(applicationContext)
        networkMonitor.startMonitoring()

        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                trackFragmentInvocations(activity)
            }

            override fun onActivityResumed(activity: Activity) {
            }

            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {
                // Only MainActivity's destruction triggers teardown; destroying any other activity
                // leaves monitoring running.
                if (activity is MainActivity) {
                    // The work runs on the injected application scope, not the activity's, so it
                    // is not cancelled with the activity.
                    applicationScope.launch {
                        networkMonitor.stopMonitoring()
                        // Close idle pooled HTTP connections
                        socketClient?.connectionPool?.evictAll()
                    }
                }
            }

            override fun onActivityStarted(activity: Activity) {
            }
        })

        ProcessLifecycleOwner.get().lifecycle.addObserver(appLifecycleObserver)
    }

    private fun trackFragmentInvocations(activity: Activity?) {
        // Plain Activity subclasses have no support FragmentManager and are skipped.
        if (activity is FragmentActivity) {
            val supportFragmentManager: FragmentManager = activity.supportFragmentManager
            // Each activity gets its own callbacks instance, and true also reports fragments
            // nested in child fragment managers.
            supportFragmentManager.registerFragmentLifecycleCallbacks(
                AppFragmentLifecycleCallbacks(),
                true
            )
        }
    }

    companion object {
        const val INDEX = 0
    }
}
