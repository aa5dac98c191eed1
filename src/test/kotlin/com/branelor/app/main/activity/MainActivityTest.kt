/*
 * Launches MainActivity under Robolectric against a StandInServer that is started fresh before
 * each test and shut down after it. Each test's recorded requests and devices start empty. Setup
 * points the app at the server through system properties and shared preferences, sets the device
 * id and starts WorkManager. Tests that need a user call signIn before launch. Each test then
 * polls with until while the server answers on its own threads. It then checks the nav
 * controller's destination, the binding's views or what the server recorded.
 */
package com.branelor.app.main.activity

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.branelor.solonia.R
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
 * The main screen, from its launch through the real application and object graph, against the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * A new server per test, so nothing the server records carries over between tests.
     */
    private lateinit var server: StandInServer
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        // The URLs are written before any activity is built in the test, because they come from
        // the server started here.
        server = StandInServer.fromSeed(File("stubs/seed.json")).start()
        System.setProperty("solonia.school_url", server.schoolUrl)
        System.setProperty("solonia.rooms_url", server.roomsUrl)
        // Only the badges URL is written here, so no user is signed in unless a test calls signIn.
        preferences().putString("badges_url", server.badgesUrl).commit()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "phone-42")
        startWorkManager(app)
    }

    @After
    fun stopServer() {
        runCatching { server.shutdown() }
    }

    /**
     * Each call returns a new editor on the app's default preferences file, named after the
     * package with the suffix _preferences.
     */
    private fun preferences() = app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE).edit()

    /**
     * Returns commit's result, which is written at once, before launch reads it.
     */
    private fun signIn(token: String) = preferences().putString("access_token", token).commit()

    /**
     * Without an intent, Robolectric builds the activity's default launch intent; with one, its
     * extras reach the activity. setup runs create, start and resume.
     */
    private fun launch(intent: Intent? = null): MainActivity {
        val controller = if (intent == null) Robolectric.buildActivity(MainActivity::class.java)
        else Robolectric.buildActivity(MainActivity::class.java, intent)
        return controller.setup().get()
    }

    /** Runs the main looper while the app's requests come back, until the condition holds. */
    private fun until(condition: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Null until the nav controller has a destination.
     */
    private fun MainActivity.destination() = getNavController().currentDestination?.id

    @Test
    fun showsTheSeededSchoolAndRegistersTheDevice() {
        val activity = launch()
        // Waits for both the school header and the device registration, which arrive by separate
        // requests.
        until { activity.binding.organizationHeader.text == "North Ridge" && server.devices.isNotEmpty() }

        assertEquals("North Ridge", activity.binding.organizationHeader.text.toString())
        assertEquals(R.id.homeFragment, activity.destination())
        assertEquals(View.VISIBLE, activity.binding.toolbar.visibility)
        // Rooms is off (the licence check is refused), so the organization switch text stays hidden.
        assertEquals(View.GONE, activity.binding.organizationSwitchText.visibility)
        // single also checks that the device was registered exactly once.
        val device = server.devices.single()
        // The phone_uuid sent is the ANDROID_ID written in setup.
        assertEquals("phone-42", device.get("phone_uuid").asString)
        assertEquals("1021IA", device.get("sku").asString)
    }

    @Test
    fun destroyingTheMainScreenStopsNetworkMonitoring() {
        // The controller is kept so the same activity can be destroyed below.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // While the screen lives it holds exactly one network callback.
        assertEquals(1, shadowOf(connectivity).networkCallbacks.size)

        controller.destroy()
        // The callback's removal is awaited across looper turns rather than checked straight after
        // destroy.
        until { shadowOf(connectivity).networkCallbacks.isEmpty() }
        assertTrue(shadowOf(connectivity).networkCallbacks.isEmpty())
    }

    @Test
    fun sectionsNavigateAndBackFromASectionRootReturnsHome() {
        val activity = launch()
        until { activity.viewModel.organizationRepository.selectedOrganization.value.id == 101L }

        // Section 12 of school 101 opens the news screen.
        activity.viewModel.organizationRepository.selectSection(12L)
        until { activity.destination() == R.id.newsFragment }
        assertEquals(R.id.newsFragment, activity.destination())

        // Back from a section's root returns to home instead of leaving the screen.
        activity.onBackPressed()
        until { activity.destination() == R.id.homeFragment }
        assertEquals(R.id.homeFragment, activity.destination())
    }

    @Test
    fun drawerSwitchesToTheRoomsSideAndBack() {
        signIn("access-avery")
        val activity = launch()
        until { activity.viewModel.organizationRepository.selectedOrganization.value.id == 101L }
        // The subscription check is refused here; the rooms part it gates is switched on by hand.
        activity.viewModel.organizationRepository.mutableRoomsEnabled.value = true

        activity.binding.startDrawer.performClick()
        // Switching sides replaces the whole nav graph, so the graph id is what is awaited.
        until { activity.getNavController().graph.id == R.id.rooms_navigation_graph }
        assertEquals(R.id.streams_fragment, activity.destination())
        // Once a class is selected, the tab the switch chose (classwork) opens.
        until { activity.viewModel.classesLiveData.value.orEmpty().isNotEmpty() }
        // The class can be selected only once the class list has loaded.
        activity.viewModel.selectClass("c-bio")
        until { activity.destination() == R.id.assignmentListFragment }
        assertEquals(R.id.assignmentListFragment, activity.destination())

        // A second drawer click switches back to the main graph and lands on home.
        activity.binding.startDrawer.performClick()
        until { activity.destination() == R.id.homeFragment }
        assertEquals(R.id.main_navigation_graph, activity.getNavController().graph.id)
    }

    @Test
    fun chatContentFromAPushOpensTheThreadOfItsClass() {
        signIn("access-avery")
        // The push's content is a JSON string with the class id, the chat thread id and a resource
        // id; the content_type rooms_chat selects how it is handled.
        val intent = Intent(app, MainActivity::class.java)
            .putExtra("content_type", "rooms_chat")
            .putExtra("content", """{"class_id":"c-bio","chat_thread_id":"t-7","resource_id":"r-1"}""")
        val activity = launch(intent)
        // The chat list opens the pushed thread at once.
        until { activity.destination() == R.id.messagesThreadFragment }

        assertEquals(R.id.messagesThreadFragment, activity.destination())
        // The pushed thread id reaches the thread screen as its threadId argument.
        assertEquals("t-7", activity.getNavController().currentBackStackEntry?.arguments?.getString("threadId"))
    }

    @Test
    fun theNotificationsExtraOpensTheSchoolsNotifications() {
        // The extra carries school id 101 as a Long.
        val activity = launch(Intent(app, MainActivity::class.java).putExtra("open_notifications_section", 101L))
        until { activity.destination() == R.id.notificationsFragment }

        assertEquals(R.id.notificationsFragment, activity.destination())
        // openNotifications is false again once the extra has been handled.
        assertEquals(false, activity.openNotifications)
    }

    @Test
    fun pendingTermsOfUseOpenTheTermsScreen() {
        // Jordan's account is the one whose terms of use are pending, per the seed.
        signIn("access-jordan")
        val activity = launch()
        until { activity.destination() == R.id.termsOfUseFragment }

        assertEquals(R.id.termsOfUseFragment, activity.destination())
    }

    @Test
    fun aRefusedRoomsTokenSendsTheUserToLogin() {
        // A token the server refuses.
        signIn("expired-token")
        val activity = launch()
        until { activity.destination() == R.id.loginFragment }

        assertEquals(R.id.loginFragment, activity.destination())
        // The login screen hides the toolbar but keeps the navigation container shown.
        assertEquals(View.GONE, activity.binding.toolbar.visibility)
        assertEquals(View.VISIBLE, activity.binding.navigationContainer.visibility)
    }

    @Test
    fun overlaysAreShownOneAtATimeAndBackRemovesThem() {
        val activity = launch()
        until { activity.viewModel.organizationRepository.selectedOrganization.value.id == 101L }

        (activity.viewModel.openClassSectionMenu as MutableLiveData<Any>).value = Any()
        shadowOf(Looper.getMainLooper()).idle()
        (activity.viewModel.openSchoolMenu as MutableLiveData<Any>).value = Any()
        shadowOf(Looper.getMainLooper()).idle()
        val overlays = activity.supportFragmentManager.fragments.map { it.javaClass.simpleName }
        assertTrue("MenuFragment" in overlays)
        // Opening the school menu removed the class section menu, so only one overlay is left.
        assertTrue("ClassSectionMenuFragment" !in overlays)

        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.none { it.javaClass.simpleName == "MenuFragment" })
        // With the overlay gone, the top fragment tag is empty again.
        assertEquals("", activity.viewModel.getTopFragmentTag().value)
    }
}
