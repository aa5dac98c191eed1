package host

import android.content.Context
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor

/**
 * What a device's androidx startup provider does before the app starts: WorkManager for the app
 * (the main screen queues the auto-subscribe job on it). Robolectric runs no content provider and
 * keeps static state from test to test, so each test that starts the main screen gets a fresh one.
 */
fun startWorkManager(context: Context) {
    val configuration = Configuration.Builder().build()
    // Replaces the static instance that WorkManager.getInstance returns, so each call gives a new
    // one.
    WorkManagerImpl.setDelegate(
        WorkManagerImpl(context, configuration, WorkManagerTaskExecutor(configuration.taskExecutor), true)
    )
}
