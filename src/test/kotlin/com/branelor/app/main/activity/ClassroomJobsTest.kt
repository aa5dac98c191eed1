/*
 * Drives the classroom side of MainActivity under Robolectric against a StandInServer built from
 * stubs/seed.json, which is started once for the whole class and shared by every test. Before each
 * test, a token is written to shared preferences and WorkManager is started. openClass then
 * launches the activity, turns rooms on, switches through the drawer and selects a class.
 * openAssignment builds on it by tapping a classwork row. Tests poll with until or untilWithClock
 * while the main looper runs and the server answers on its own threads. They then check the nav
 * host's current fragment, its binding and view model, and the server's recorded requests and
 * handed-in files.
 */
package com.branelor.app.main.activity

import android.app.Application
import android.content.Context
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.files.AttachmentType
import app.stream.StreamItem
import app.streams.StreamsAdapter
import app.submit_assignment.binding.ViewAssignmentBindingImpl
import app.submit_assignment.binding.SubmitAssignmentBindingImpl
import assignments.ui.AssignmentsAdapter
import assignments.ui.AssignmentsListFragment
import attachments.AttachmentModel
import com.branelor.app.submit_assignment.SubmissionHistoryFragment
import com.branelor.app.submit_assignment.SubmitAssignmentFragment
import com.branelor.app.submit_assignment.ViewAssignmentFragment
import com.branelor.rooms.streams.ui.StreamsFragment
import com.branelor.solonia.R
import com.google.gson.JsonParser
import host.startWorkManager
import java.io.File
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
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
import rooms.RoomTab
import stubs.StandInServer
import v5.LinkDialog

/**
 * The classroom's classwork jobs, each from its tab in the running main screen against the
 * stand-in server: the class stream, the classwork list, an assignment to submit or to view, and
 * a submission's history. The licence check is refused; the classroom side is switched on by hand.
 */
@RunWith(RobolectricTestRunner::class)
class ClassroomJobsTest {
    /**
     * The server lives in the companion so one instance serves every test in the class; it is
     * lateinit, so reading it before startServer has run throws.
     */
    companion object {
        private lateinit var server: StandInServer

        /** The app reads its server settings when it starts: they are set before any test's app. */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The seed path is resolved against the test run's working directory.
            server = StandInServer.fromSeed(File("stubs/seed.json")).start()
            // Both URLs are known only after start has returned, because they come from the
            // running server.
            System.setProperty("solonia.school_url", server.schoolUrl)
            System.setProperty("solonia.rooms_url", server.roomsUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            // runCatching keeps a failing shutdown from failing the class, including the case
            // where startServer threw before server was assigned and reading it throws.
            runCatching { server.shutdown() }
        }
    }

    /**
     * A getter rather than a stored value, so each read returns the application Robolectric made
     * for the current test.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()

    /**
     * Runs before each test. commit writes the token and badges URL at once, so they are stored
     * before the activity is built.
     */
    @Before
    fun signIn() {
        app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE).edit()
            .putString("badges_url", server.badgesUrl).putString("access_token", "access-avery").commit()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "phone-42")
        startWorkManager(app)
    }

    /**
     * Polls up to 100 times, idling the main looper and then sleeping 50 ms, so the wait is about
     * five seconds of real time. A condition that throws counts as false: a cast to the wrong
     * fragment while another screen is still shown just means wait again. On timeout it does not
     * fail; it idles once more and returns, leaving the next assertion to fail.
     */
    private fun until(condition: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (runCatching(condition).getOrDefault(false)) return
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The primary navigation fragment of the nav host's child manager is the fragment of the
     * current destination; the cast throws if main_nav_host holds anything but a NavHostFragment.
     */
    private fun MainActivity.shown(): Fragment? =
        (supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    /**
     * Null when the nav controller has no current back stack entry.
     */
    private fun MainActivity.arguments() = getNavController().currentBackStackEntry?.arguments

    /** The main screen switched to the classroom, on the given tab (null: the switch's choice), with the class open. */
    private fun openClass(classId: String, tab: RoomTab? = null): MainActivity {
        // setup takes the activity through create, start and resume before it is returned.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waits for the seeded school, organization 101, before touching the rooms switch.
        until { activity.viewModel.organizationRepository.selectedOrganization.value.id == 101L }
        // Must be set before the drawer click below, so that the click switches to the rooms side.
        activity.viewModel.organizationRepository.mutableRoomsEnabled.value = true
        activity.binding.startDrawer.performClick()
        // Both parts are needed: the streams fragment must be shown and the class list loaded
        // before the tab is set and the class selected.
        until { activity.shown() is StreamsFragment && activity.viewModel.classesLiveData.value.orEmpty().isNotEmpty() }
        // The tab is set on the repository before the class is selected, so the selection opens
        // that tab. With null, the switch's own tab stays, which in these tests is the classwork
        // list.
        tab?.let { (activity.shown() as StreamsFragment).viewModel.classesRepository.setCurrentTab(it) }
        // Returns without waiting; each caller polls for the screen it expects.
        activity.viewModel.selectClass(classId)
        return activity
    }

    /**
     * measure with zero specs and a layout of 1080 by 5000 px make the RecyclerView bind its rows
     * without a window. Without them, findViewHolderForAdapterPosition returns null and the !!
     * throws. The tall height leaves room for the few rows these lists hold.
     */
    private fun RecyclerView.row(position: Int): RecyclerView.ViewHolder {
        measure(0, 0)
        layout(0, 0, 1080, 5000)
        return findViewHolderForAdapterPosition(position)!!
    }

    /** Opens the classwork list of the class (Biology unless given) and taps the row's button. */
    private fun openAssignment(row: Int, classId: String = "c-bio", rows: Int = 3): MainActivity {
        val activity = openClass(classId)
        // Until the classwork list is shown, the cast throws and until keeps polling.
        until { (activity.shown() as AssignmentsListFragment).adapter.itemCount == rows }
        val list = (activity.shown() as AssignmentsListFragment).getBinding().recyclerView
        (list.row(row) as AssignmentsAdapter.AssignmentViewHolder).binding.submitButton.performClick()
        // The caller waits for whichever screen the tapped row opens.
        return activity
    }

    @Test
    fun theClassStreamListsTheClassPostsByTypeWithLinkTitlesAndOpensAnAssignment() {
        // RoomTab.STREAM makes the selection open the stream instead of classwork.
        val activity = openClass("c-bio", RoomTab.STREAM)
        until { (activity.shown() as StreamsFragment).adapter.itemCount == 6 }
        val stream = activity.shown() as StreamsFragment
        // The !! checks that the adapter's list and each of its items are present.
        val posts = stream.adapter.currentList!!.map { it!! }
        // Each post's kind in list order, checked against the six Biology posts.
        assertEquals(listOf(1, 2, 3, 2, 1, 2), posts.map { it.kind })
        assertEquals("Goggles on Friday", posts[0].title)
        // The link's title comes from fetching its page.
        assertEquals("Lab Safety Rules", posts[0].attachments.single { it.type == AttachmentType.LINK }.title)
        // The trailing ? requires the stream request to carry a query string.
        assertTrue(server.requests.any { it.path!!.startsWith("/rooms/v1/classes/c-bio/stream?") })

        // The chip and a pull to refresh each load the stream again.
        fun loads() = synchronized(server.requests) { server.requests.count { it.path!!.startsWith("/rooms/v1/classes/c-bio/stream?") } }
        val before = loads()
        stream.getBinding().chipView.performClick()
        until { loads() > before }
        // SwipeRefreshLayout keeps its listener in the private field mListener. Calling onRefresh
        // on it stands in for a pull gesture, which cannot be performed on an unattached view.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(stream.getBinding().refreshLayout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        until { loads() > before + 1 }
        // Exactly two more loads, one from the chip and one from the refresh: neither action may
        // load the stream twice.
        assertEquals(before + 2, loads())

        // Selecting the tab at index 2 narrows the stream to assignments, requested with
        // type=STREAM_TYPE_ASSIGNMENT.
        stream.getBinding().tabLayout.getTabAt(2)!!.select()
        until { stream.adapter.itemCount == 3 }
        assertTrue(stream.adapter.currentList!!.all { it is StreamItem.AssignmentItem })
        assertTrue(server.requests.any { it.path!!.contains("type=STREAM_TYPE_ASSIGNMENT") })

        (stream.getBinding().rvStreams.row(0) as StreamsAdapter.StreamViewHolder).binding.card.performClick()
        // Tapping the first assignment card opens the submit screen, with the assignment id in the
        // back stack entry's arguments.
        until { activity.shown() is SubmitAssignmentFragment }
        assertEquals("a-bio-cells", activity.arguments()?.getString("assignmentId"))
    }

    @Test
    fun theClassworkListShowsEachAssignmentsStatusAndOpensOneToTurnIn() {
        val activity = openClass("c-bio")
        // The as? casts turn a different screen into null, so the condition is false rather than
        // throwing.
        until { (activity.shown() as? AssignmentsListFragment)?.adapter?.itemCount == 3 }
        val list = (activity.shown() as AssignmentsListFragment).getBinding().recyclerView
        // The status chip of each of the three rows; row fetches its holder after laying the list
        // out.
        val chips = (0..2).map { (list.row(it) as AssignmentsAdapter.AssignmentViewHolder).binding.statusChip }
        // The first row has no status chip; the second and third show Reviewed and Overdue.
        assertEquals(listOf(View.GONE, View.VISIBLE, View.VISIBLE), chips.map { it.visibility })
        assertEquals(listOf("Reviewed", "Overdue"), chips.drop(1).map { it.text.toString() })

        (list.row(0) as AssignmentsAdapter.AssignmentViewHolder).binding.submitButton.performClick()
        // The first row's button leads to the same screen and assignment as the stream card in the
        // previous test.
        until { activity.shown() is SubmitAssignmentFragment }
        assertEquals("a-bio-cells", activity.arguments()?.getString("assignmentId"))
    }

    @Test
    fun anAssignmentToSubmitShowsItsStatusTakesALinkAndHandsItsFilesIn() {
        // Row 0 of Biology is a-bio-cells, which opens the submit screen.
        val activity = openAssignment(0)
        // A non-empty title is the sign that the assignment has loaded into the binding.
        until { ((activity.shown() as SubmitAssignmentFragment).getBinding() as SubmitAssignmentBindingImpl).tvTitle.text.isNotEmpty() }
        val screen = activity.shown() as SubmitAssignmentFragment
        val binding = screen.getBinding() as SubmitAssignmentBindingImpl
        assertEquals("Cell structure worksheet", binding.tvTitle.text.toString())
        assertEquals("Turn in", binding.btnSubmit.text.toString())

        // The add button opens a popup menu. Its first item is clicked through the shadow's
        // listener because the popup is never drawn; the item opens a LinkDialog tagged "link" in
        // the screen's child fragment manager.
        binding.bAddAttach.performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.getItem(0))
        until { screen.childFragmentManager.findFragmentByTag("link") != null }
        val dialog = screen.childFragmentManager.findFragmentByTag("link") as LinkDialog
        // The link points back at the same server: replacing /rooms/ in the rooms URL swaps that
        // path for /links/punnett on the same host and port.
        dialog.binding.linkInput.setText(server.roomsUrl.replace("/rooms/", "/links/punnett"))
        dialog.binding.addButton.performClick()
        // The dialog's add button hands the link to the view model; the wait ends once the
        // attachment list is non-empty.
        until { screen.viewModel.attachments.value.orEmpty().isNotEmpty() }
        assertEquals(AttachmentType.LINK, screen.viewModel.attachments.value!!.single().type)

        // A file of the draft is handed to the assignments; links stay out of the upload.
        screen.viewModel.addAttachment(AttachmentModel("f-avery-draft", "cells-answers.pdf", "", "application/pdf"))
        // Turn in is pressed with two attachments, the link and the PDF.
        binding.btnSubmit.performClick()
        // The server records the ids of handed-in files in classwork.handedIn.
        until { "f-avery-draft" in server.classwork.handedIn }
        assertTrue("f-avery-draft" in server.classwork.handedIn)
    }

    @Test
    fun aRefusedUploadLeavesTheDraft() {
        val activity = openAssignment(0)
        until { ((activity.shown() as SubmitAssignmentFragment).getBinding() as SubmitAssignmentBindingImpl).tvTitle.text.isNotEmpty() }
        val screen = activity.shown() as SubmitAssignmentFragment
        // f-unknown is the file that this test expects not to be handed in.
        val draft = AttachmentModel("f-unknown", "essay.pdf", "", "application/pdf")
        screen.viewModel.addAttachment(draft)
        // The upload count is taken before submitting, so that the wait below ends on this
        // submit's attachments request and not on an earlier one.
        val uploads = server.requests.count { it.path == "/rooms/v1/assignments/attachments" }
        (screen.getBinding() as SubmitAssignmentBindingImpl).btnSubmit.performClick()
        until { server.requests.count { it.path == "/rooms/v1/assignments/attachments" } > uploads }

        // After the upload request, the file is not among the handed-in ones.
        assertTrue("f-unknown" !in server.classwork.handedIn)
        // The draft stays as the only attachment; the list is compared with AttachmentModel's
        // equality.
        assertEquals(listOf(draft), screen.viewModel.attachments.value)
    }

    @Test
    fun aTurnedInAssignmentOpensToViewAndItsCardShowsTheSubmissionHistory() {
        // Row 1 of Biology is a turned-in assignment, so its button opens the view screen rather
        // than the submit screen.
        val activity = openAssignment(1)
        until { activity.shown() is ViewAssignmentFragment }
        val screen = activity.shown() as ViewAssignmentFragment
        // Waits for a-bio-photo to load before tapping its submission card.
        until { screen.viewModel.assignment.value?.id == "a-bio-photo" }
        (screen.getBinding() as ViewAssignmentBindingImpl).cardSubmit.performClick()
        // The card leads to the submission history, which is awaited until its adapter holds one
        // entry.
        until { (activity.shown() as? SubmissionHistoryFragment)?.adapter?.itemCount == 1 }

        val history = (activity.shown() as SubmissionHistoryFragment).requireView()
        // row lays out the history list so that its first item view exists.
        val row = history.findViewById<RecyclerView>(R.id.rv_submission_history)!!.row(0).itemView
        assertEquals("Avery Lin", row.findViewById<TextView>(R.id.tv_author)!!.text.toString())
        assertEquals("Leaf disks floated sooner under brighter light.", row.findViewById<TextView>(R.id.tv_content)!!.text.toString())
        assertEquals("photosynthesis-report.pdf", row.findViewById<TextView>(R.id.tv_attachments)!!.text.toString())
    }

    @Test
    fun anUngradedAssignmentsPointsShowOnItsRowOnly() {
        // Algebra holds two classwork rows; row 0 is ungraded and row 1 graded.
        val activity = openClass("c-alg")
        until { (activity.shown() as? AssignmentsListFragment)?.adapter?.itemCount == 2 }
        val screen = activity.shown() as AssignmentsListFragment
        val row = screen.getBinding().recyclerView.row(0) as AssignmentsAdapter.AssignmentViewHolder
        assertEquals(View.VISIBLE, row.binding.pointsText.visibility)
        // The points text is checked only for its leading 10.
        assertTrue(row.binding.pointsText.text.startsWith("10"))

        // The row bound again to a graded assignment (as a recycled row is) no longer shows points.
        screen.adapter.onBindViewHolder(row, 1)
        // Binding a graded assignment has to hide the points again, or the text from the previous
        // binding would stay visible.
        assertEquals(View.GONE, row.binding.pointsText.visibility)
    }

    /** Runs the main looper with its clock (the question waits a second for its thread) until the condition holds. */
    private fun untilWithClock(condition: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (runCatching(condition).getOrDefault(false)) return
            Thread.sleep(50)
        }
    }

    /**
     * The send button is found by position, as the second child of haveQuestionView, so this
     * helper depends on the order of that layout.
     */
    private fun SubmitAssignmentFragment.ask(question: String) {
        val view = getBinding().haveQuestionView
        view.questionInput.setText(question)
        (view.getChildAt(1) as Button).performClick()
    }

    @Test
    fun aQuestionIsPostedInTheThreadWithTheTeacherAsTheUsersRoom() {
        // Row 0 of Algebra is a-alg-linear, whose question goes to the thread t-alg-hw.
        val activity = openAssignment(0, "c-alg", rows = 2)
        until { (activity.shown() as? SubmitAssignmentFragment)?.viewModel?.assignment?.value?.id == "a-alg-linear" }
        (activity.shown() as SubmitAssignmentFragment).ask("Is slope-intercept form enough?")
        val path = "/rooms/v1/chat_threads/t-alg-hw/messages"
        // Only a POST to the thread's messages path counts; the lock guards the list the server
        // fills from its own threads.
        untilWithClock { synchronized(server.requests) { server.requests.any { it.method == "POST" && it.path == path } } }

        // last picks the most recent matching POST if there are several.
        val posted = synchronized(server.requests) { server.requests.last { it.method == "POST" && it.path == path } }
        // The body is parsed as a JSON object whose content holds the question text and whose
        // sender.id holds the user's room id.
        val body = JsonParser.parseString(posted.body.clone().readUtf8()).asJsonObject
        assertEquals("Is slope-intercept form enough?", body.get("content").asString)
        assertEquals("ri-avery", body.getAsJsonObject("sender").get("id").asString)
    }

    @Test
    fun aQuestionWhoseThreadCannotBeMadeIsReportedAndTheScreenStays() {
        val activity = openAssignment(0)
        until { (activity.shown() as? SubmitAssignmentFragment)?.viewModel?.assignment?.value?.id == "a-bio-cells" }
        val screen = activity.shown() as SubmitAssignmentFragment
        // The teacher (u-rivera) is not in the class's chat: the thread is refused.
        screen.ask("Which organelles count?")
        // The clocked wait lets the delayed thread creation run, and its failure set errorMessage.
        untilWithClock { screen.viewModel.errorMessage.value == R.string.message_not_sent }

        assertEquals(R.string.message_not_sent, screen.viewModel.errorMessage.value)
        // The failure leaves the user on the submit screen; no navigation follows it.
        assertTrue(activity.shown() is SubmitAssignmentFragment)
    }
}
