/*
 * Starts the seeded StandInServer before each test and points the app at its school, rooms and
 * badges URLs. It also fixes the device's ANDROID_ID and starts WorkManager, then drives
 * FirebaseMessagingService directly through Robolectric. The token test lets MainActivity register
 * the device first, then checks that onNewToken updates that same record. The message test reads
 * the posted notification's pending intent and feeds it back into MainActivity to see where it
 * lands.
 */
package com.branelor.app.application.messaging

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import com.branelor.app.main.activity.MainActivity
import com.branelor.solonia.R
import com.google.firebase.messaging.RemoteMessage
import java.io.File
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import host.startWorkManager
import stubs.StandInServer

/**
 * The push service as the platform drives it: a new token reaches the school's server with the
 * device, and a push message's notification opens the main screen where its extras say.
 */
@RunWith(RobolectricTestRunner::class)
class FirebaseMessagingServiceTest {
    private lateinit var server: StandInServer
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        server = StandInServer.fromSeed(File("stubs/seed.json")).start()
        System.setProperty("solonia.school_url", server.schoolUrl)
        System.setProperty("solonia.rooms_url", server.roomsUrl)
        // commit stores these synchronously, so they exist before any activity or service reads
        // preferences.
        app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE).edit()
            .putString("badges_url", server.badgesUrl).putBoolean("welcome_back_seen", true).commit()
        // Fixes the value the server should receive as phone_uuid.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "phone-42")
        startWorkManager(app)
    }

    @After
    fun stopServer() {
        runCatching { server.shutdown() }
    }

    /**
     * Idles the main looper and polls up to 100 times with 50 ms sleeps, returning once the
     * condition holds. After about 5 s it stops without failing, idles once more, and leaves the
     * asserts that follow to report the failure.
     */
    private fun until(condition: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aNewTokenIsKeptAndTheDeviceRegisteredAgainWithIt() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        until { server.devices.isNotEmpty() }
        // Before any token exists, the device registers with an empty fcm_token.
        assertEquals("", server.devices.single().get("fcm_token").asString)

        val service = Robolectric.setupService(FirebaseMessagingService::class.java)
        // The platform hands the token over on a worker thread.
        thread { service.onNewToken("fcm-token-1") }.join()

        // The device list is read right after join with no polling, so the re-registration
        // finishes within onNewToken. single() and id 1 show that the existing record was updated
        // rather than a second one added.
        val device = server.devices.single()
        assertEquals("fcm-token-1", device.get("fcm_token").asString)
        assertEquals("phone-42", device.get("phone_uuid").asString)
        assertEquals(1, device.get("id").asInt)
    }

    @Test
    fun aPushMessagesNotificationOpensTheSchoolsNotifications() {
        val service = Robolectric.setupService(FirebaseMessagingService::class.java)
        service.onMessageReceived(
            RemoteMessage.Builder("solonia@fcm.example").setMessageId("m-1")
                .addData("title", "Snow day").addData("body", "School is closed")
                .addData("open_notifications_section", "101").build()
        )

        // single() requires exactly one posted notification.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Snow day", shadowOf(notification).contentTitle)
        val intent: Intent = shadowOf(notification.contentIntent).savedIntent
        // The data value "101" arrives as a string and is put on the intent as a long extra.
        assertEquals(101L, intent.getLongExtra("open_notifications_section", 0L))
        // Starts a new MainActivity from the saved intent, which the test expects to land on the
        // notifications fragment.
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        until { activity.getNavController().currentDestination?.id == R.id.notificationsFragment }
        assertEquals(R.id.notificationsFragment, activity.getNavController().currentDestination?.id)
    }
}
