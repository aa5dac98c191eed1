/*
 * Builds the real Dagger graph under Robolectric against a seeded StandInServer. It then drives
 * SettingsViewModel's enable and disable calls and waits for its enabledPushGroups LiveData to
 * match. The setup order matters: the server URL property and the stored user id are in place
 * before the graph is built. The placeholder interceptor gets school 101 and a token before the
 * view model exists. Both LiveData are observed forever so they stay active and keep updating.
 */
package app.settings.pushgroups

import android.content.Context
import android.os.Looper
import app.di.providers.PushGroup
import app.injection.AppComponent
import common.Resource
import injection.DaggerAppComponent
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.StandInServer

/**
 * Enabling and disabling push groups against a list: only the groups the list changes are sent,
 * and the enabled ones are those the server took.
 */
@RunWith(RobolectricTestRunner::class)
class PushGroupsActionsTest {
    private lateinit var server: StandInServer
    private lateinit var viewModel: SettingsViewModel

    @Before
    fun setUp() {
        server = StandInServer.fromSeed(File("stubs/seed.json")).start()
        // Points the app at the StandInServer's school URL; it is set before the graph is built.
        System.setProperty("solonia.school_url", server.schoolUrl)
        val app = RuntimeEnvironment.getApplication()
        // commit writes at once, so user id 7 is stored before the graph reads it. It shows up as
        // the middle part of the subscription keys checked at the end.
        app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE).edit().putString("user_id", "7").commit()
        val graph: AppComponent = DaggerAppComponent.builder().application(app).build()
        graph.urlPlaceholderInterceptorProvider.get().apply {
            currentSchoolId = "101"
            token = "nr-7f3a"
        }
        viewModel = SettingsViewModel(graph.pushRepositoryProvider.get(), graph.authRepositoryProvider.get())
        viewModel.enabledPushGroups.observeForever { }
        // The screen reads the school's groups first; the database keeps them.
        viewModel.pushGroups.observeForever { }
    }

    @After
    fun tearDown() {
        runCatching { server.shutdown() }
    }

    /**
     * Maps ids 301, 302 and 303 to indices 0, 1 and 2 of the names; for example "302" gives
     * PushGroup("district", "302"). Any other id throws.
     */
    private fun group(id: String) = PushGroup(listOf("school", "district", "athletics")[id.toInt() - 301], id)

    /**
     * Polls up to 100 times, about 5 s. Each try idles the main looper so posted LiveData updates
     * are delivered, then returns as soon as the ids match in order, or sleeps 50 ms. The final
     * assert reports the difference if they never match.
     */
    private fun enabledIs(vararg ids: String) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (viewModel.enabledPushGroups.value?.map { it.groupId } == ids.toList()) return
            Thread.sleep(50)
        }
        assertEquals(ids.toList(), viewModel.enabledPushGroups.value?.map { it.groupId })
    }

    /**
     * Counts recorded requests whose path names this group's subscription endpoint.
     */
    private fun posts(id: String) = server.requests.count { it.path.orEmpty().contains("/push_groups/$id/subscription") }

    @Test
    fun onlyTheGroupsTheListChangesAreSent() {
        // Waits up to about 5 s for the school's groups to load, without failing on timeout. The
        // checks after it catch a load that never finished.
        repeat(100) { if (viewModel.pushGroups.value !is Resource.Success) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) } }
        enabledIs()
        runBlocking { viewModel.enablePushGroups(listOf(group("301"), group("302"))) }
        enabledIs("301", "302")

        // 302 is on already: only 303 is sent.
        runBlocking { viewModel.enablePushGroups(listOf(group("302"), group("303"))) }
        enabledIs("301", "302", "303")
        // The count for 302 is still 1 from the first enable, so the second enable did not send it
        // again.
        assertEquals(1, posts("302"))

        // Only the enabled groups in the list go off; the others stay on.
        runBlocking { viewModel.disablePushGroups(listOf(group("302"))) }
        enabledIs("301", "303")
        // Keys read school/user/group. 302 is false because the disable was sent for it, and 301
        // and 303 keep true.
        assertEquals(mapOf("101/7/301" to true, "101/7/302" to false, "101/7/303" to true), server.settings.subscriptions.toMap())
    }
}
