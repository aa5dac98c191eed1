/*
 * Starts the real MainActivity under Robolectric against a StandInServer seeded from
 * stubs/seed.json. Each test opens an overlay or popup from its control and checks what it lists
 * and where a pick navigates. The server is started once for the class, and its URLs go into
 * system properties before any activity exists. Before each test, WorkManager is replaced and the
 * badges URL is written to the default shared preferences. Every wait goes through until, which
 * idles the main looper between polls so responses arriving on other threads get handled. Overlays
 * are found by fragment tag, and screens through the nav host's primary navigation fragment.
 */
package menu

import android.app.Application
import android.content.Context
import android.os.Looper
import android.util.Base64
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import assignments.ui.AssignmentsListFragment
import com.branelor.app.main.activity.MainActivity
import com.branelor.core_ui.webview.WebViewFragment
import com.branelor.media.staff.ui.StaffFragment
import com.branelor.solonia.R
import host.startWorkManager
import java.io.File
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import stubs.StandInServer

/**
 * The main screen's overlays, opened from their controls on the main screen, against the stand-in
 * server: the schools menu, the pages list, the sections and classes menus and the class section menu
 * (with the class info it opens);
 * and the web view that the main screen's screens open.
 */
@RunWith(RobolectricTestRunner::class)
class MainScreenOverlaysTest {
    companion object {
        /**
         * One server for all the tests in the class, assigned in startServer. Its recorded
         * requests build up across the tests.
         */
        private lateinit var server: StandInServer

        /** The app reads its server settings when it starts: they are set before any test's app. */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The relative seed path resolves against the working directory the tests run in.
            server = StandInServer.fromSeed(File("stubs/seed.json")).start()
            System.setProperty("solonia.school_url", server.schoolUrl)
            System.setProperty("solonia.rooms_url", server.roomsUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            // runCatching keeps teardown from failing if startServer threw before server was
            // assigned, since reading a lateinit then throws.
            runCatching { server.shutdown() }
        }
    }

    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun startWork() {
        // A fresh WorkManager before each activity is built, because the main screen queues work
        // on it.
        startWorkManager(app)
        // commit writes synchronously, so the badges URL is stored before the activity starts.
        app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE).edit()
            .putString("badges_url", server.badgesUrl).commit()
    }

    /**
     * Polls up to 100 times, idling the looper and then sleeping 50 ms, which is about 5 s in all.
     * It returns without failing if the condition never holds, so the asserts that follow report
     * the failure.
     */
    private fun until(condition: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            // Gives the server's responses, handled on background threads, time to arrive before
            // the next idle.
            Thread.sleep(50)
        }
        // One last idle runs whatever was posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The main screen with North Ridge selected and both schools loaded. */
    private fun mainScreen(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Both seeded organizations loaded and the header showing North Ridge mark the first load
        // as finished.
        until { activity.viewModel.organizationRepository.organizations.value.size == 2 &&
            activity.binding.organizationHeader.text == "North Ridge" }
        return activity
    }

    /**
     * Null once the fragment with that tag is removed, which the close checks rely on.
     */
    private fun MainActivity.overlay(tag: String) = supportFragmentManager.findFragmentByTag(tag)

    /**
     * Reads only the attached children, each cast to TextView, which is enough for the short lists
     * here.
     */
    private fun RecyclerView.rows() = (0 until childCount).map { (getChildAt(it) as TextView).text.toString() }

    /**
     * Clicks the first attached row whose text matches, and throws NoSuchElementException if none
     * does.
     */
    private fun RecyclerView.tap(text: String) =
        (0 until childCount).map { getChildAt(it) }.first { (it as TextView).text == text }.performClick()

    /** The organization switch text shows only with both parts of the product on (set here by hand). */
    private fun MainActivity.openSchoolsMenu(): View {
        // Writing the repository's flow directly turns the rooms side on without any server
        // answer.
        viewModel.organizationRepository.mutableRoomsEnabled.value = true
        until { binding.organizationSwitchText.visibility == View.VISIBLE }
        binding.organizationSwitchText.performClick()
        // Waits for the fragment's view, not just the fragment, because the lookups below need it.
        until { overlay("MenuFragment")?.view != null }
        return overlay("MenuFragment")!!.requireView()
    }

    @Test
    fun theSchoolsMenuTogglesItsListOfTheUsersSchoolsAndCloses() {
        val activity = mainScreen()
        val menu = activity.openSchoolsMenu()
        val hint = menu.findViewById<TextView>(R.id.tv_onboarding_tap)!!
        val button = menu.findViewById<TextView>(R.id.b_schools_menu_action)!!
        val list = menu.findViewById<RecyclerView>(R.id.rv_schools_menu_fragment)!!
        assertEquals("Your schools are a tap away", hint.text.toString())
        assertEquals("Show my schools", button.text.toString())
        // Collapsed state: the list stays GONE until the action button is tapped.
        assertEquals(View.GONE, list.visibility)

        button.performClick()
        // Checks both visibility and row count, because the list can become visible before its two
        // rows are bound.
        until { list.visibility == View.VISIBLE && list.childCount == 2 }
        assertEquals("Tap a school to switch to it", hint.text.toString())
        assertEquals("Hide my schools", button.text.toString())
        assertEquals(listOf("North Ridge High School", "Lakeside Middle School"), list.rows())

        menu.findViewById<View>(R.id.b_close)!!.performClick()
        // Closing removes the overlay's fragment, so its tag lookup turns null.
        until { activity.overlay("MenuFragment") == null }
        assertNull(activity.overlay("MenuFragment"))
    }

    @Test
    fun aSchoolPickedFromTheMenuBecomesTheSelectedOneAndItsSectionsReload() {
        val activity = mainScreen()
        val menu = activity.openSchoolsMenu()
        menu.findViewById<View>(R.id.b_schools_menu_action)!!.performClick()
        val list = menu.findViewById<RecyclerView>(R.id.rv_schools_menu_fragment)!!
        until { list.childCount == 2 }

        // The list shows full school names, while the header below shows the short name.
        list.tap("Lakeside Middle School")
        until { activity.getNavController().currentDestination?.id == R.id.combinedFeedFragment }
        assertEquals("Lakeside", activity.binding.organizationHeader.text.toString())
        // 102 is Lakeside's organization id in the seed.
        assertEquals(102L, activity.viewModel.organizationRepository.selectedOrganization.value.id)
        // Lakeside's first section (its combined feed) replaced North Ridge's home, and the menu closed.
        assertEquals(R.id.combinedFeedFragment, activity.getNavController().currentDestination?.id)
        assertNull(activity.overlay("MenuFragment"))
        // The server's recorded requests show that the newly selected school's preferences were
        // fetched.
        assertTrue(server.requests.any { it.path!!.startsWith("/school/v2/s/102/user_preferences") })
    }

    @Test
    fun thePagesListShowsTheOrganizationsItWasOpenedWithAndSelectsOne() {
        val activity = mainScreen()
        activity.binding.navigationContainer.findViewById<View>(R.id.b_feed_pages)!!.performClick()
        until { activity.overlay("FeedPagesFragment")?.view != null }
        val list = activity.overlay("FeedPagesFragment")!!.requireView().findViewById<RecyclerView>(R.id.rv_list)!!
        until { list.childCount == 2 }
        assertEquals(listOf("North Ridge High School", "Lakeside Middle School"), list.rows())

        list.tap("Lakeside Middle School")
        until { activity.binding.organizationHeader.text == "Lakeside" }
        assertEquals("Lakeside", activity.binding.organizationHeader.text.toString())
        // Picking a page also dismisses the pages overlay.
        assertNull(activity.overlay("FeedPagesFragment"))
    }

    @Test
    fun theClassSectionMenuListsTheClassTabsAndOpensItsClassInfo() {
        // Stored before the activity starts, so the class requests go out signed in with this
        // seeded token.
        app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE).edit()
            .putString("access_token", "access-avery").commit()
        val activity = mainScreen()
        // The classroom side is behind the licence check, which the stand-in refuses: switched on here.
        activity.viewModel.organizationRepository.mutableRoomsEnabled.value = true
        // Opens the start drawer; the wait below then holds until the classes list is non-empty.
        activity.binding.startDrawer.performClick()
        until { activity.viewModel.classesLiveData.value.orEmpty().isNotEmpty() }
        // Selecting the class by id c-bio is what the wait below expects to make the class
        // sections button visible.
        activity.viewModel.selectClass("c-bio")
        val button = activity.binding.navigationContainer.findViewById<View>(R.id.b_class_sections)!!
        until { button.visibility == View.VISIBLE }

        button.performClick()
        // Four rows: the three class tabs plus Class info.
        until { activity.overlay("ClassSectionMenuFragment")?.view?.findViewById<RecyclerView>(R.id.rv_list)?.childCount == 4 }
        val sections = activity.overlay("ClassSectionMenuFragment")!!.requireView().findViewById<RecyclerView>(R.id.rv_list)!!
        assertEquals(listOf("Chat", "Classwork", "Stream", "Class info"), sections.rows())

        sections.tap("Class info")
        until { activity.getNavController().currentDestination?.id == R.id.classInfoFragment }
        assertEquals(R.id.classInfoFragment, activity.getNavController().currentDestination?.id)
        assertNull(activity.overlay("ClassSectionMenuFragment"))
        // The class info screen is the nav host's primary navigation fragment, and its list holds
        // two rows.
        val classInfo = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host)!!
            .childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<RecyclerView>(R.id.rv_list)!!
        until { classInfo.childCount == 2 }
        // The section row shows the raw section id.
        assertEquals(listOf("Class: Biology 9", "Section: s-bio-2"), classInfo.rows())
    }

    private fun MainActivity.shown() =
        supportFragmentManager.findFragmentById(R.id.main_nav_host)!!.childFragmentManager.primaryNavigationFragment

    /** Picks the entry with the given title in the menu the last tap opened. */
    private fun pickFromMenu(title: String) {
        // Robolectric's shadow keeps only the most recently shown PopupMenu, so this must run
        // right after the tap that opened the menu.
        val menu = ShadowPopupMenu.getLatestPopupMenu().menu
        // Runs the matching item's action as a tap would. It throws if no item has that title.
        menu.performIdentifierAction((0 until menu.size()).map { menu.getItem(it) }.first { it.title == title }.itemId, 0)
    }

    @Test
    fun theSectionsButtonListsTheSchoolsSectionsAndOpensThePickedOne() {
        val activity = mainScreen()
        activity.binding.navigationContainer.findViewById<View>(R.id.b_sections)!!.performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu().menu
        // The seeded school has ten sections, with Home first.
        assertEquals(10, menu.size())
        assertEquals("Home", menu.getItem(0).title)

        pickFromMenu("Our Staff")
        // Waits on the adapter count, because the staff screen can be shown before its three rows
        // arrive.
        until { (activity.shown() as? StaffFragment)?.view?.findViewById<RecyclerView>(R.id.rv_section)?.adapter?.itemCount == 3 }
        assertEquals(R.id.staffFragment, activity.getNavController().currentDestination?.id)
        assertEquals(3, activity.shown()!!.requireView().findViewById<RecyclerView>(R.id.rv_section)!!.adapter!!.itemCount)
    }

    @Test
    fun theClassesButtonListsTheUsersClassesAndOpensThePickedOne() {
        app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE).edit()
            .putString("access_token", "access-avery").commit()
        val activity = mainScreen()
        // The classroom side is behind the licence check, which the stand-in refuses: switched on here.
        activity.viewModel.organizationRepository.mutableRoomsEnabled.value = true
        activity.binding.startDrawer.performClick()
        val button = activity.binding.navigationContainer.findViewById<View>(R.id.b_classes)!!
        // Waits for both the button and the two seeded classes, so the popup lists them all.
        until { button.visibility == View.VISIBLE && activity.viewModel.classesLiveData.value.orEmpty().size == 2 }

        button.performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu().menu
        // The menu follows the classes list order: Biology 9, then Algebra I.
        assertEquals(listOf("Biology 9", "Algebra I"), (0 until menu.size()).map { menu.getItem(it).title.toString() })
        pickFromMenu("Algebra I")
        // as? keeps the poll from throwing while another screen is still shown.
        until { (activity.shown() as? AssignmentsListFragment)?.adapter?.itemCount == 2 }
        assertEquals(R.id.assignmentListFragment, activity.getNavController().currentDestination?.id)
        // Reads the ids from the adapter's current list; they come from the seed.
        assertEquals(listOf("a-alg-linear", "a-alg-slope"), (activity.shown() as AssignmentsListFragment).adapter.currentList!!.map { it!!.id })
    }

    @Test
    fun theWebViewShowsAUrlOrThemedHtmlAndItsToolbarGoesBack() {
        val activity = mainScreen()
        val statement = "https://www.usda.gov/non-discrimination-statement"
        activity.getNavController().navigate(R.id.webview_fragment_nav_graph, WebViewFragment.buildArguments(statement, "Statement"))
        until { activity.webView()?.view != null }
        // A URL argument is loaded with loadUrl, which the shadow records as lastLoadedUrl.
        assertEquals(statement, shadowOf(activity.webView()!!.binding.wvWebViewFragment).lastLoadedUrl)
        assertEquals("Statement", activity.webView()!!.binding.toolbar.title.toString())

        // HTML text with an empty title goes onto the back stack on top of the Statement entry.
        activity.getNavController().navigate(R.id.webview_fragment_nav_graph, WebViewFragment.buildArguments("<p>Office hours</p>", ""))
        until { activity.webView()?.view != null }
        // HTML is loaded as base64 data, so it is decoded before checking.
        val html = String(Base64.decode(shadowOf(activity.webView()!!.binding.wvWebViewFragment).lastLoadData.data, Base64.DEFAULT))
        // Links take the theme's primary colour; the HTML follows the injected styles.
        assertTrue(html, html.contains("a { color: #6200ee !important;"))
        // The injected style block comes first, and the given HTML ends the page unchanged.
        assertTrue(html.endsWith("</style><p>Office hours</p>"))

        val toolbar = activity.webView()!!.binding.toolbar
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        // Both back-stack entries are webViewFragment, so the title Statement is what shows that
        // back returned to the first one.
        until { activity.getNavController().currentDestination?.id == R.id.webViewFragment && activity.webView()?.binding?.toolbar?.title == "Statement" }
        assertEquals("Statement", activity.webView()!!.binding.toolbar.title.toString())
    }

    /**
     * Null when the shown screen is not a WebViewFragment, which the waits above rely on.
     */
    private fun MainActivity.webView() = supportFragmentManager.findFragmentById(R.id.main_nav_host)!!
        .childFragmentManager.primaryNavigationFragment as? WebViewFragment
}
