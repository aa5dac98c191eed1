/*
 * Checks the notification-group DAO on an in-memory Room database. The test collects observeAll
 * into a MutableStateFlow, writes through the DAO, and waits until the observed list equals the
 * expected one. It covers insert ids, checking and unchecking, skipped re-inserts and deleteAll.
 * The collector is cancelled at the end so runBlocking can return.
 */
package app.data.dao

import androidx.room.Room
import app.school.entity.NotificationGroupEntity
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NotificationGroupDaoTest {

    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), NotificationsDatabase::class.java).build()
    private val dao = db.getNotificationGroupDao()

    @After
    fun close() = db.close()

    @Test
    fun checkedStateSurvivesReinsertAndDeleteAllEmptiesTheList() = runBlocking {
        val groups = MutableStateFlow<List<NotificationGroupEntity>?>(null)
        launch { dao.observeAll().collect { groups.value = it } }
        // Waits up to 5 s for the list to match. On a timeout the assertion shows the last list
        // seen.
        suspend fun shows(expected: List<NotificationGroupEntity>) {
            withTimeoutOrNull(5_000) { groups.first { it == expected } }
            assertEquals(expected, groups.value)
        }
        val staff = NotificationGroupEntity(1L, "Staff", false, 7L)
        val parents = NotificationGroupEntity(2L, "Parents", false, 7L)
        // insertAll returns the new row ids in input order.
        assertEquals(listOf(1L, 2L), dao.insertAll(listOf(staff, parents)))
        shows(listOf(staff, parents))

        // Only group 2 is checked; staff stays unchecked.
        dao.setChecked(2L)
        shows(listOf(staff, parents.copy(isChecked = true)))

        // An id already stored is skipped (-1) and keeps its name and checked state.
        val sports = NotificationGroupEntity(3L, "Sports", false, 7L)
        assertEquals(listOf(-1L, 3L), dao.insertAll(listOf(NotificationGroupEntity(2L, "Renamed", false, 7L), sports)))
        shows(listOf(staff, parents.copy(isChecked = true), sports))

        // Unchecking group 2 brings it back to its stored original.
        dao.clearChecked(2L)
        shows(listOf(staff, parents, sports))

        dao.deleteAll()
        shows(emptyList())
        coroutineContext.cancelChildren()
    }
}
