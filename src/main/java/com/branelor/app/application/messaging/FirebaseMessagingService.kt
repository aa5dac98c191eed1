package com.branelor.app.application.messaging

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.branelor.app.main.activity.MainActivity
import com.branelor.solonia.R
import com.google.firebase.messaging.RemoteMessage
import dagger.android.AndroidInjection
import kotlinx.coroutines.runBlocking
import schoolapp.SchoolAppRepository

/**
 * The app's push messages and push token (Firebase Cloud Messaging). A new token is kept on the
 * device row and the device is registered again with it; a message becomes a notification that
 * opens the main screen with the extras it reads (content, content_type and the school whose
 * notifications to open, open_notifications_section).
 */
class FirebaseMessagingService : com.google.firebase.messaging.FirebaseMessagingService() {
    lateinit var schoolAppRepository: SchoolAppRepository

    override fun onCreate() {
        // Injected before super.onCreate, so schoolAppRepository is set before any token or
        // message callback.
        AndroidInjection.inject(this)
        super.onCreate()
    }

    override fun onNewToken(token: String) {
        // Blocks this callback until the token is stored and the device registered again.
        runBlocking { schoolAppRepository.updateFcmToken(token) }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        // NEW_TASK is needed to start an activity from a service; CLEAR_TOP brings an open main
        // screen forward instead of stacking another.
        val intent = Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        data[CONTENT]?.let { intent.putExtra(CONTENT, it) }
        data[CONTENT_TYPE]?.let { intent.putExtra(CONTENT_TYPE, it) }
        // Only a section id that parses as a Long is passed on; anything else is dropped.
        data[OPEN_NOTIFICATIONS_SECTION]?.toLongOrNull()?.let { intent.putExtra(OPEN_NOTIFICATIONS_SECTION, it) }
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist from Android O on; creating the same channel again only updates its name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL, getString(R.string.push_notifications), NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        // The same message id gives the same notification id, so a repeated message replaces its
        // notification. Without an id the data's text is hashed.
        val id = (message.messageId ?: data.toString()).hashCode()
        // The pending intent's request code is the notification id, so each notification keeps its
        // own extras; FLAG_IMMUTABLE is required from Android 12.
        val notification = NotificationCompat.Builder(this, CHANNEL)
            .setSmallIcon(R.drawable.ic_announcement)
            .setContentTitle(message.notification?.title ?: data["title"])
            .setContentText(message.notification?.body ?: data["body"])
            .setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
            .build()
        manager.notify(id, notification)
    }

    companion object {
        private const val CHANNEL = "push"
        private const val CONTENT = "content"
        private const val CONTENT_TYPE = "content_type"
        private const val OPEN_NOTIFICATIONS_SECTION = "open_notifications_section"
    }
}
