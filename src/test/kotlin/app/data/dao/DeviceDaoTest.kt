/*
 * Checks the device DAO on an in-memory Room database. Each test first starts collecting
 * observeById(1) into a MutableStateFlow. It then writes through the DAO and waits for the
 * observed row to equal the expected entity. Children are cancelled at the end, because the Room
 * collector never completes and runBlocking would otherwise wait on it for ever.
 */
package app.data.dao

import androidx.room.Room
import app.school.entity.NotificationDeviceEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DeviceDaoTest {

    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), NotificationsDatabase::class.java).build()
    private val dao = db.getDeviceDao()

    @After
    fun close() = db.close()

    /** Waits until the row observed through observeById(1) equals [expected]. */
    private suspend fun MutableStateFlow<NotificationDeviceEntity?>.shows(expected: NotificationDeviceEntity) {
        // A timeout yields null here instead of failing. The assertion below then reports the last
        // row seen, rather than the test hanging.
        withTimeoutOrNull(5_000) { first { it == expected } }
        assertEquals(expected, value)
    }

    /**
     * Starts at null and launches the collector in the receiver's scope, here the runBlocking
     * scope of the test.
     */
    private fun CoroutineScope.observeRow() = MutableStateFlow<NotificationDeviceEntity?>(null).also { row ->
        launch { dao.observeById(1L).collect { row.value = it } }
    }

    @Test
    fun insertStoresTheRowOnceAndObserversSeeIt() = runBlocking {
        val row = observeRow()
        // The table is empty, so this first row is the one that observeById(1) sees.
        val first = NotificationDeviceEntity(phoneUuid = null, fcmToken = "token-1")
        dao.insert(first)
        row.shows(first)

        // A second row under the same id is ignored.
        dao.insert(NotificationDeviceEntity(deviceId = 5L, fcmToken = "token-2"))
        // getDevice still returns the first row, which shows the second insert changed nothing.
        assertEquals(first, dao.getDevice())
        coroutineContext.cancelChildren()
    }

    @Test
    fun updatesSetTheirColumnsAndTheSyncFlag() = runBlocking {
        val row = observeRow()
        var expected = NotificationDeviceEntity(fcmToken = "token-1")
        dao.insert(expected)
        row.shows(expected)

        dao.updatePhoneUuidAndSku("uuid-1", "sku-1", 1L)
        expected = expected.copy(phoneUuid = "uuid-1", sku = "sku-1")
        row.shows(expected)

        withContext(Dispatchers.IO) { dao.updateFcmToken("token-2", 1L) }
        // Changing the token also sets syncWithServer to true.
        expected = expected.copy(fcmToken = "token-2", syncWithServer = true)
        row.shows(expected)

        dao.updateDeviceIdAndNotifications(42L, true, 1L)
        // Setting the device id and notification flag clears syncWithServer back to false.
        expected = expected.copy(deviceId = 42L, receiveNotifications = true, syncWithServer = false)
        row.shows(expected)
        coroutineContext.cancelChildren()
    }
}
