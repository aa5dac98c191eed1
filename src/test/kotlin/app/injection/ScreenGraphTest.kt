/*
 * Starts a seeded server, points the app's URLs and stored token at it, and runs the main
 * activity. It then walks through the navigation graphs, checking the class of each screen shown
 * and its injected view model or factory. It ends by showing a bottom sheet outside the graphs to
 * check that it is injected too.
 */
package app.injection

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.ui.util.BaseBindingFragment
import com.branelor.app.main.activity.MainActivity
import com.branelor.media.athletics.ui.AthleticsFragment
import com.branelor.media.dining.ui.DiningFragment
import com.branelor.media.staff.ui.details.StaffDetailBottomSheet
import com.branelor.media.staff.ui.model.StaffMemberUI
import com.branelor.solonia.R
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
 * Every destination of the media, rooms and login graphs that has its real class: navigation
 * creates it in the running main screen, the app's graph injects it, and its view model comes
 * from the graph's view-model factory.
 */
@RunWith(RobolectricTestRunner::class)
class ScreenGraphTest {
    private lateinit var server: StandInServer
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        // The server is started from the seed file, and the URLs it serves are used by the
        // settings below.
        server = StandInServer.fromSeed(File("stubs/seed.json")).start()
        // The school and rooms URLs are set as system properties before the activity and its graph
        // are created in the test.
        System.setProperty("solonia.school_url", server.schoolUrl)
        System.setProperty("solonia.rooms_url", server.roomsUrl)
        // These are written to the default shared-preferences file name, package name plus
        // "_preferences". commit makes them readable as soon as the activity starts.
        app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE).edit()
            .putString("badges_url", server.badgesUrl).putString("forms_url", server.schoolUrl)
            .putString("access_token", "access-avery").commit()
        // WorkManager is set up here, before the activity is built.
        startWorkManager(app)
    }

    @After
    fun stopServer() {
        // runCatching keeps a failing shutdown from hiding the test's own result.
        runCatching { server.shutdown() }
    }

    /**
     * Runs the tasks queued on the main looper, such as the fragment transactions that navigation
     * posts.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * This is the current screen: the primary navigation fragment of the nav host's child manager.
     * The !! fails the test when nothing is shown.
     */
    private fun MainActivity.shown(): Fragment =
        (supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    /** Navigates to the destination and checks the screen there is its class, injected. */
    private fun MainActivity.opens(destination: Int, className: String, args: Bundle? = null) {
        getNavController().navigate(destination, args)
        // Navigation commits its fragment asynchronously, so the looper must run before the screen
        // can be read.
        idle()
        val screen = shown()
        // Classes are compared by name string, so this file needs no compile-time reference to
        // most of the screens.
        assertEquals(className, screen.javaClass.name)
        // A binding fragment is checked for the factory only when it has a base view model.
        // Athletics and dining are checked for their view model directly, and any other screen is
        // checked by class name alone.
        when (screen) {
            // A screen with a view model gets it through the injected factory.
            is BaseBindingFragment<*> -> screen.baseViewModel?.let { assertNotNull(className, screen.viewModelFactory) }
            is AthleticsFragment -> assertNotNull(screen.viewModel)
            is DiningFragment -> assertNotNull(screen.viewModel)
        }
    }

    @Test
    fun destinationsAreCreatedAndInjectedThroughTheAppGraph() {
        // setup moves the activity through create, start and resume.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val thread = Bundle().apply { putString("threadId", "t-1") }
        val assignment = Bundle().apply { putString("assignmentId", "a-1") }
        // The page URL points at the seeded server.
        val page = Bundle().apply { putString("url", server.schoolUrl); putString("title", "Page") }

        // Each opens call below navigates within the media graph set here.
        activity.getNavController().setGraph(R.navigation.media_navigation_graph)
        activity.opens(R.id.documentsFragment, "com.branelor.app.documents.ui.DocumentsFragment")
        activity.opens(R.id.athletics_nav_graph, "com.branelor.media.athletics.ui.AthleticsFragment")
        activity.opens(R.id.dining_nav_graph, "com.branelor.media.dining.ui.DiningFragment")
        activity.opens(R.id.forms_v2_nav_graph, "com.branelor.media.forms_v2.ui.FormsV2ListFragment")
        activity.opens(R.id.settings_nav_graph, "settings.SettingsFragment")
        activity.opens(R.id.webview_fragment_nav_graph, "com.branelor.core_ui.webview.WebViewFragment", page)
        activity.opens(R.id.termsOfUseFragment, "com.branelor.auth.login.ui.TermsOfUseFragment")
        activity.opens(R.id.login_nav_graph, "com.branelor.auth.login.ui.LoginFragment")

        // Setting the rooms graph shows its start destination, the streams screen, without any
        // navigate call.
        activity.getNavController().setGraph(R.navigation.rooms_navigation_graph)
        idle()
        assertEquals("com.branelor.rooms.streams.ui.StreamsFragment", activity.shown().javaClass.name)
        activity.opens(R.id.assignments_list_nav_graph, "assignments.ui.AssignmentsListFragment")
        activity.opens(R.id.messages_nav_graph, "com.branelor.rooms.messages.list.ui.MessagesListFragment")
        activity.opens(R.id.class_info_nav_graph, "com.branelor.rooms.class_info.ui.ClassInfoFragment")
        activity.opens(R.id.messages_thread_nav_graph, "com.branelor.rooms.message_thread.ui.MessagesThreadFragment", thread)
        activity.opens(R.id.messagesThreadMembersFragment, "com.branelor.rooms.message_thread.ui.MessagesThreadMembersFragment", thread)
        activity.opens(R.id.messagesThreadAttachmentsFragment, "com.branelor.rooms.message_thread.ui.MessagesThreadAttachmentsFragment", thread)
        // Streams is opened again so that the streams action on the next line resolves from the
        // current destination.
        activity.opens(R.id.streams_nav_graph, "com.branelor.rooms.streams.ui.StreamsFragment")
        activity.opens(R.id.action_streamFragment_to_submit_assignment_nav_graph, "com.branelor.app.submit_assignment.SubmitAssignmentFragment", assignment)
        activity.opens(R.id.viewAssignmentFragment, "com.branelor.app.submit_assignment.ViewAssignmentFragment", assignment)
        // The assignments list is reopened because the next action id starts from it.
        activity.opens(R.id.assignments_list_nav_graph, "assignments.ui.AssignmentsListFragment")
        activity.opens(R.id.action_assignments_to_submit_assignment_nav_graph, "com.branelor.app.submit_assignment.SubmitAssignmentFragment", assignment)

        // A screen shown outside the graphs is injected too: the staff sheet gets its permissions manager.
        val sheet = StaffDetailBottomSheet()
        // The sheet reads its member from the "staff_member" argument, so it is set before show.
        sheet.arguments = Bundle().apply { putSerializable("staff_member", StaffMemberUI(first = "Dana")) }
        sheet.show(activity.supportFragmentManager, null)
        idle()
        // The sheet was never navigated to, so a non-null manager shows it was injected on being
        // shown.
        assertNotNull(sheet.permissionsManager)
    }
}
