/*
 * Robolectric tests open each school section of MainActivity against a StandInServer built from
 * stubs/seed.json, and check toolbars, list text, pickers, permissions and navigation arguments.
 * Each test first calls launch, which waits for organization 101 and then selects a page. Most
 * tests then call open, which selects a section through the organization repository and waits for
 * the nav controller's destination and that fragment's view. Data arrives asynchronously, so each
 * assertion on loaded content comes after an until call that idles the main looper. Then texts,
 * section and shown read the laid-out rows, the shared SectionFragmentBinding and child dialogs.
 */
package com.branelor.media

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.filters.FiltersDialogFragment
import com.branelor.app.main.activity.MainActivity
import com.branelor.media.athletics.ui.AthleticsFragment
import com.branelor.media.feed.ui.CombinedFeedFragment
import com.branelor.media.feed.ui.SectionFragment
import com.branelor.media.notifications.ui.NotificationsFragment
import com.branelor.media.staff.ui.details.StaffDetailBottomSheet
import com.branelor.solonia.R
import com.branelor.solonia.databinding.SectionFragmentBinding
import filtersheet.FilterFragment
import host.startWorkManager
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.StandInServer

/**
 * The school side's sections, each opened from the main screen's section navigation against the
 * stand-in server (seed stubs/seed.json: North Ridge 101, Lakeside 102).
 */
@RunWith(RobolectricTestRunner::class)
class SchoolSectionsTest {
    /**
     * startServer creates a new server before each test, and stopServer shuts it down after that
     * test.
     */
    private lateinit var server: StandInServer
    /**
     * A getter rather than a stored value, so each access reads the application Robolectric set up
     * for the current test.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        // The server starts first because its URLs feed the system properties and preferences set
        // below.
        server = StandInServer.fromSeed(File("stubs/seed.json")).start()
        // Called before any activity is built in launch.
        startWorkManager(app)
        // Both properties point the app at this test's server, and both are set before launch
        // builds MainActivity.
        System.setProperty("solonia.school_url", server.schoolUrl)
        System.setProperty("solonia.rooms_url", server.roomsUrl)
        // Writes to the default preferences file name, package name plus "_preferences". commit is
        // synchronous, so the values are on disk before the activity starts.
        app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE).edit()
            .putString("badges_url", server.badgesUrl).putString("forms_url", server.schoolUrl).commit()
    }

    @After
    fun stopServer() {
        // runCatching keeps a failing shutdown from hiding the test's own result. It also covers a
        // server that was never assigned because startServer threw.
        runCatching { server.shutdown() }
    }

    /** Runs the main looper while the app's requests come back, until the condition holds. */
    private fun until(condition: () -> Boolean) {
        // At most 100 rounds of idling and a 50 ms sleep, roughly five seconds. It never fails by
        // itself: when time runs out, the caller's next assertion reports the problem.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            // A condition that throws, such as a !! on a view not yet created, counts as false
            // instead of ending the wait.
            if (runCatching(condition).getOrDefault(false)) return
            Thread.sleep(50)
        }
        // One last idle when the rounds run out, so queued main-thread work still runs before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The main screen with the given school's sections loaded. */
    private fun launch(school: Long = 101L): MainActivity {
        // setup() drives the activity through create, start and resume, so its view model and nav
        // host exist.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val organizations = activity.viewModel.organizationRepository
        // Always waits for 101, the organization selected first, even when a different school is
        // requested. The requested one is selected only afterwards.
        until { organizations.selectedOrganization.value.id == 101L }
        organizations.selectPage(school)
        return activity
    }

    /** Opens a section by its id, as the section navigation does, and waits for its destination. */
    private fun MainActivity.open(sectionId: Long, destination: Int): Fragment {
        // Both parts of the wait are needed: the destination can change before the fragment's view
        // exists, and section() needs that view.
        viewModel.organizationRepository.selectSection(sectionId)
        until { getNavController().currentDestination?.id == destination && screen().view != null }
        // Repeated as an assertion because until returns quietly on timeout.
        assertEquals(destination, getNavController().currentDestination?.id)
        return screen()
    }

    /**
     * The last child of the nav host is the newest screen. A bottom sheet opened from a list is
     * the last child too.
     */
    private fun MainActivity.screen(): Fragment =
        supportFragmentManager.findFragmentById(R.id.main_nav_host)!!.childFragmentManager.fragments.last()

    /**
     * Every section screen shares SectionFragmentBinding. The !! fails if the view was not
     * inflated with that binding.
     */
    private fun Fragment.section() = DataBindingUtil.getBinding<SectionFragmentBinding>(requireView())!!

    private fun RecyclerView.texts(): List<String> {
        // Nothing draws under Robolectric, so the list is measured and laid out at 1000×4000 by
        // hand. Without this, childCount stays 0 and getChildAt finds no rows.
        measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1000, 4000)
        return (0 until childCount).flatMap { texts(getChildAt(it)) }
    }

    /**
     * Depth-first, in view-tree order, with blank texts dropped. A staff row therefore gives three
     * strings, for example "Dana", "Ortiz", "Principal".
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * reified lets filterIsInstance match the type. The result is null once the dialog is
     * dismissed, which is how tests wait for a picker to close.
     */
    private inline fun <reified T : Fragment> Fragment.shown(): T? =
        childFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    @Test
    fun homeShowsTheSchoolsHomeText() {
        // No open call here: home is the section shown right after launch.
        val activity = launch()
        val home = activity.screen()
        until { home.section().sectionText.text.isNotEmpty() }

        assertEquals("Home", home.section().toolbar.title)
        assertEquals(
            "Welcome to North Ridge High School. Classes begin at 8:05 and the front office opens at 7:30.",
            home.section().sectionText.text.toString()
        )
    }

    @Test
    fun staffListsTheSectionsStaffAndTheirWebPageOpensInTheWebView() {
        val activity = launch()
        val staff = activity.open(16L, R.id.staffFragment)
        val list = staff.section().recyclerView
        // Three staff rows with three strings each account for the nine strings asserted below.
        until { list.adapter?.itemCount == 3 }
        assertEquals("Our Staff", staff.section().toolbar.title)
        assertEquals(listOf("Dana", "Ortiz", "Principal", "Sam", "Reyes", "Counselor", "Kim", "Park", "Librarian"), list.texts())

        // Row 0 exists only because texts() in the assertion above laid the list out.
        list.getChildAt(0).performClick()
        until { activity.getNavController().currentDestination?.id == R.id.staffDetailBottomSheet }
        // screen() returns the sheet because it is the newest child of the nav host.
        val sheet = activity.screen() as StaffDetailBottomSheet
        until { sheet.view != null }
        sheet.requireView().requireViewById<View>(R.id.b_staff_web).performClick()
        until { activity.getNavController().currentDestination?.id == R.id.webViewFragment }

        // The WebView destination gets its page through the "url" argument of the current
        // back-stack entry.
        val arguments = activity.getNavController().currentBackStackEntry!!.arguments!!
        assertEquals("https://northridge.example/staff/ortiz", arguments.getString("url"))
    }

    @Test
    fun pagesListTheSectionsBlocks() {
        val activity = launch()
        val pages = activity.open(17L, R.id.pagesFragment)
        // Two blocks, each giving a title and a body, make the four strings asserted.
        until { pages.section().recyclerView.adapter?.itemCount == 2 }

        assertEquals("About Us", pages.section().toolbar.title)
        assertEquals(
            listOf("Our Mission", "North Ridge prepares every student for college, career and community.",
                "Bell Schedule", "First period 8:05-8:55. Lunch 11:50-12:25. Last period ends at 3:10."),
            pages.section().recyclerView.texts()
        )
    }

    @Test
    fun theSportPickerSendsTheChosenSportsToTheAthleticsScreen() {
        val activity = launch()
        val athletics = activity.open(18L, R.id.athleticsFragment) as AthleticsFragment
        // The picker is filled from these sports, so it is opened only once all three have loaded.
        until { athletics.viewModel.sports.value.orEmpty().size == 3 }

        athletics.section().sectionAction.performClick()
        until { athletics.shown<FilterFragment<*>>()?.view != null }
        val picker = athletics.shown<FilterFragment<*>>()!!
        assertEquals("Choose a team or sport", picker.binding.title.text.toString())
        // The picker's rows are CompoundButtons in list order, so indexes 0 and 2 are Soccer and
        // Track and Field.
        val items = (0 until picker.binding.itemsList.childCount).map { picker.binding.itemsList.getChildAt(it) as android.widget.CompoundButton }
        assertEquals(listOf("Soccer", "Basketball", "Track and Field"), items.map { it.text.toString() })
        items[0].isChecked = true
        items[2].isChecked = true
        picker.binding.done.performClick()
        until { athletics.shown<FilterFragment<*>>() == null }

        // Checking the first and third items yields ids 1 and 3. The section text joins their
        // names with ", ".
        assertEquals(listOf(1L, 3L), athletics.viewModel.selectedSports.value!!.map { it.id })
        assertEquals("Soccer, Track and Field", athletics.section().sectionText.text.toString())
    }

    @Test
    fun theDiningStatementLinkOpensTheStatementInTheWebView() {
        val activity = launch()
        val dining = activity.open(19L, R.id.diningFragment)
        // The link's text arrives with the section data, so the click waits for it.
        until { dining.section().sectionAction.text.toString() == "Non-Discrimination Statement" }

        dining.section().sectionAction.performClick()
        until { activity.getNavController().currentDestination?.id == R.id.webViewFragment }
        val arguments = activity.getNavController().currentBackStackEntry!!.arguments!!
        assertEquals("https://northridge.example/dining/non-discrimination", arguments.getString("url"))
        assertEquals("Non-Discrimination Statement", arguments.getString("title"))
    }

    @Test
    fun notificationsShowTheSectionAndPullToRefreshReloadsTheOrganizations() {
        val activity = launch()
        val notifications = activity.open(14L, R.id.notificationsFragment) as NotificationsFragment
        val binding = notifications.binding
        until { binding.toolbar.title == "Notifications" }
        assertEquals("North Ridge High School", binding.toolbar.subtitle)
        // Requests are counted before the refresh, so the final assertion proves exactly one extra
        // organizations load.
        val loads = server.requests.count { it.path!!.startsWith("/school/v2/organizations") }

        // The gesture: the spinner shows and the layout calls its refresh listener.
        binding.swipeRefresh.isRefreshing = true
        // SwipeRefreshLayout has no public way to fire its listener without a touch gesture, so
        // the private mListener field is read by reflection. This depends on that field name
        // inside the library.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(binding.swipeRefresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The spinner turns off only when the app clears isRefreshing after its reload.
        until { !binding.swipeRefresh.isRefreshing }

        assertEquals(false, binding.swipeRefresh.isRefreshing)
        assertEquals(loads + 1, server.requests.count { it.path!!.startsWith("/school/v2/organizations") })
    }

    @Test
    fun formsV2ListsTheFormsPageByPageAndARowOpensItsForm() {
        val activity = launch()
        val forms = activity.open(20L, R.id.formsV2Fragment)
        val list = forms.section().recyclerView
        // Laying the rows out reads them, which loads the next page.
        until { list.texts().isNotEmpty() && list.adapter?.itemCount == 12 }

        // Twelve items means a second page was appended. Only the first ten are checked by text,
        // formatted with %02d, for example "nr-01".
        assertEquals(12, list.adapter?.itemCount)
        assertEquals((1..10).map { "nr-%02d".format(it) }, list.texts().take(10))
        // Child 1 is the second row, so the form opened is "nr-02".
        list.getChildAt(1).performClick()
        until { activity.getNavController().currentDestination?.id == R.id.formV2DetailsFragment }
        assertEquals("nr-02", activity.getNavController().currentBackStackEntry!!.arguments!!.getString("form_id"))
    }

    @Test
    fun sectionsWithoutDefinedContentOpenTitledWithTheirNames() {
        val activity = launch()
        assertEquals("News", activity.open(12L, R.id.newsFragment).section().toolbar.title)
        assertEquals("Events", activity.open(13L, R.id.eventsFragment).section().toolbar.title)

        // The combined feed section comes from school 102, and its id is read from the repository
        // instead of being fixed.
        activity.viewModel.organizationRepository.selectPage(102L)
        val combined = activity.viewModel.organizationRepository.selectedOrganization.value.combinedFeedSection
        assertEquals("Feed", activity.open(combined.id, R.id.combinedFeedFragment).section().toolbar.title)
        assertEquals("Live", activity.open(21L, R.id.liveFeedFragment).section().toolbar.title)
        assertEquals("Forms", activity.open(25L, R.id.formsFragment).section().toolbar.title)
    }

    /** Opens the news section's filter picker and returns it. */
    private fun SectionFragment.openFilters(): FiltersDialogFragment {
        // The action button's visibility gates the click, so the wait holds until it is shown.
        until { section().sectionAction.visibility == View.VISIBLE }
        section().sectionAction.performClick()
        until { shown<FiltersDialogFragment>()?.view != null }
        return shown<FiltersDialogFragment>()!!
    }

    @Test
    fun aNewsFilterChosenInThePickerBecomesTheSectionsSelection() {
        val activity = launch()
        val news = activity.open(12L, R.id.newsFragment) as SectionFragment
        assertEquals("Filters", news.section().sectionAction.text.toString())

        val dialog = news.openFilters()
        val filters = (0 until dialog.binding.filtersList.childCount).map { dialog.binding.filtersList.getChildAt(it) as RadioButton }
        assertEquals(listOf("School", "District"), filters.map { it.text.toString() })
        // The second radio button is "District", whose id 121 becomes the selection.
        filters[1].performClick()
        dialog.binding.bChooseFilter.performClick()
        until { news.shown<FiltersDialogFragment>() == null }

        assertEquals(121L, news.viewModel.selectedFilterId.value)
        assertEquals("District", news.section().sectionAction.text.toString())
    }

    @Test
    fun clearingTheFilterPickerClearsTheSectionsSelectionAndClosesIt() {
        val activity = launch()
        val news = activity.open(12L, R.id.newsFragment) as SectionFragment
        // Sets the selection directly on the view model, so the dialog must open with the second
        // button already checked.
        news.viewModel.onFilterIdSelected(121L)

        val dialog = news.openFilters()
        assertTrue((dialog.binding.filtersList.getChildAt(1) as RadioButton).isChecked)
        dialog.binding.bClearFilter.performClick()
        until { news.shown<FiltersDialogFragment>() == null }

        assertNull(news.viewModel.selectedFilterId.value)
        assertEquals("Filters", news.section().sectionAction.text.toString())
    }

    /** Opens the first staff member's details sheet and taps its call action. */
    private fun MainActivity.callTheFirstStaffMember(): StaffDetailBottomSheet {
        val list = open(16L, R.id.staffFragment).section().recyclerView
        until { list.adapter?.itemCount == 3 }
        // Called only for its layout side effect, so getChildAt(0) below finds a row.
        list.texts()
        list.getChildAt(0).performClick()
        until { (screen() as? StaffDetailBottomSheet)?.view != null }
        val sheet = screen() as StaffDetailBottomSheet
        sheet.requireView().requireViewById<View>(R.id.b_staff_call).performClick()
        // Idling lets the permission request or the call intent be dispatched before the caller
        // inspects the activity's shadow.
        shadowOf(Looper.getMainLooper()).idle()
        return sheet
    }

    @Test
    fun aStaffCallWithoutThePhonePermissionAsksForIt() {
        val activity = launch()
        activity.callTheFirstStaffMember()

        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CALL_PHONE), request.requestedPermissions.toList())
        // Drains every started activity. generateSequence stops at the first null from
        // nextStartedActivity.
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.toList()
        assertTrue(started.none { it.action == Intent.ACTION_CALL })
    }

    @Test
    fun aStaffCallWithThePhonePermissionCallsTheMember() {
        // Granted before launch, so the call action finds the permission already held.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        val activity = launch()
        activity.callTheFirstStaffMember()

        val call = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CALL, call.action)
        // The dial string is the first staff member's number, passed as a tel: URI.
        assertEquals("tel:555-0101", call.dataString)
    }

    @Test
    fun theCombinedFeedAndANewsSectionOpenByTheirOwnIds() {
        // Starts on school 102, whose sections include 23.
        val activity = launch(102L)
        val combined = activity.viewModel.organizationRepository.selectedOrganization.value.combinedFeedSection

        // The news section is checked against CombinedFeedFragment so that an id mix-up cannot
        // land on the combined feed screen.
        assertTrue(activity.open(23L, R.id.newsFragment) !is CombinedFeedFragment)
        assertEquals("Lakeside News", activity.screen().section().toolbar.title)
        assertTrue(activity.open(combined.id, R.id.combinedFeedFragment) is CombinedFeedFragment)
    }
}
