/*
 * Robolectric tests drive the classroom side of MainActivity, covering chat threads, push routing,
 * message workers and badge counters, against one StandInServer shared by every test in the class.
 * openClassroom builds the activity, waits for organization 101, switches rooms on, opens the
 * drawer, waits for classes, applies the chosen tab and selects class c-bio. Tests act through the
 * views, while teacherPosts and storedMessages call the server directly over OkHttp with other
 * users' tokens. That way the assertions compare what the screen shows with what the server
 * stored. until advances the main looper's clock in 50 ms steps, so delayed work such as binding a
 * row on the next frame also runs.
 */
package com.branelor.rooms

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.messages.AssignmentMessageThreadWorker
import app.messages.MessageThreadWorker
import app.realtime.BadgeType
import app.realtime.BadgeCount
import assignments.ui.AssignmentsListFragment
import com.branelor.app.main.activity.MainActivity
import com.branelor.core_ui.customviews.BadgeView
import com.branelor.rooms.message_thread.ui.MessagesThreadAttachmentsFragment
import com.branelor.rooms.message_thread.ui.MessagesThreadFragment
import com.branelor.rooms.message_thread.ui.MessagesThreadMembersFragment
import com.branelor.rooms.messages.list.ui.MessagesListFragment
import com.branelor.solonia.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.JsonParser
import host.startWorkManager
import java.io.File
import java.time.Duration
import kotlinx.coroutines.flow.StateFlow
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.StandInServer

/**
 * The classroom chat and badges from the classroom tabs of the running main screen, against the
 * stand-in server. The licence check is refused there: the tests switch the classroom side on.
 */
@RunWith(RobolectricTestRunner::class)
class ClassroomChatTest {
    /**
     * A getter, so each access reads the application Robolectric created for the current test.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()

    companion object {
        // Static and shared, so messages posted or threads created in one test remain on the
        // server for the tests after it.
        private lateinit var server: StandInServer

        /**
         * One stand-in for the class, started before the first application: the rooms URL is read
         * when the application starts (its class-id interceptor keeps the host).
         */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The server is started and both URL properties are set before any test builds an
            // activity.
            server = StandInServer.fromSeed(File("stubs/seed.json")).start()
            System.setProperty("solonia.school_url", server.schoolUrl)
            System.setProperty("solonia.rooms_url", server.roomsUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            // runCatching keeps a failed shutdown, or a server that was never assigned, from
            // failing the class.
            runCatching { server.shutdown() }
        }
    }

    @Before
    fun signIn() {
        // The stored access token makes the app act as Avery. Other users are reached only through
        // teacherPosts and storedMessages.
        app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE).edit()
            .putString("badges_url", server.badgesUrl).putString("access_token", "access-avery").commit()
        // Fixes the ANDROID_ID secure setting to the same value in every test.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "phone-42")
        startWorkManager(app)
    }

    /** Runs the main looper (its clock too) while the app's requests come back, until the condition holds. */
    private fun until(condition: () -> Boolean) {
        // At most 200 rounds of 50 ms on the looper's clock and 50 ms of real sleep, about ten
        // seconds. A timeout returns quietly, and the caller's assertion then fails.
        repeat(200) {
            // idleFor moves the paused looper's clock forward, so delayed messages also run. Plain
            // idle() runs only tasks already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (runCatching(condition).getOrDefault(false)) return
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun MainActivity.destination() = getNavController().currentDestination?.id

    /**
     * The primary navigation fragment is the current destination, even while older fragments
     * remain in the manager.
     */
    private fun MainActivity.shown(): Fragment =
        (supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    /** The rows a list shows, laid out. */
    private fun RecyclerView.rows(): List<View> {
        // Lays the list out at 480×4000 by hand, because nothing draws under Robolectric and
        // unlaid lists have no children.
        measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 480, 4000)
        return (0 until childCount).map { getChildAt(it) }
    }

    /**
     * Hidden views are skipped, so a gone status label is not read. Empty texts are kept, which
     * lets tests see a row that is laid out but not yet bound.
     */
    private fun View.texts(): List<String> = when {
        visibility != View.VISIBLE -> emptyList()
        this is TextView -> listOf(text.toString())
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /**
     * A substring match on any visible text in any laid-out row.
     */
    private fun RecyclerView.shows(text: String) = rows().any { row -> row.texts().any { it.contains(text) } }

    /**
     * The server records requests on its own threads, so the count is taken under the list's lock.
     * The path includes the query string and must match exactly.
     */
    private fun requests(method: String, path: String) =
        synchronized(server.requests) { server.requests.count { it.method == method && it.path == path } }

    /** The main screen on the classroom side, Biology 9 selected, on the tab the test chooses. */
    private fun openClassroom(chooseTab: MainActivity.() -> Unit, destination: Int, intent: Intent? = null): MainActivity {
        val controller = if (intent == null) Robolectric.buildActivity(MainActivity::class.java)
        else Robolectric.buildActivity(MainActivity::class.java, intent)
        val activity = controller.setup().get()
        // For a launch intent the app routes by itself: class setup is skipped, and the caller
        // does its own waiting.
        if (intent != null) return activity
        until { activity.viewModel.organizationRepository.selectedOrganization.value.id == 101L }
        // Rooms are switched on only after the organization has loaded.
        activity.viewModel.organizationRepository.mutableRoomsEnabled.value = true
        // The drawer click comes before the wait for the class list, which the tab choice and
        // class selection rely on.
        activity.binding.startDrawer.performClick()
        until { activity.viewModel.classesLiveData.value.orEmpty().isNotEmpty() }
        activity.chooseTab()
        activity.viewModel.selectClass("c-bio")
        until { activity.destination() == destination }
        return activity
    }

    private fun openChat() = openClassroom({ viewModel.setChatTab() }, R.id.messagesFragment)

    /** The thread on the list's row that shows the title, opened with a tap. */
    private fun MainActivity.openThread(title: String): MessagesThreadFragment {
        val list = shown() as MessagesListFragment
        // Waits for the title to appear anywhere in the list before searching for the exact row.
        until { list.getBinding().rvMessages.shows(title) }
        // Matches the row by an exact text, so the title is not confused with a longer one that
        // contains it.
        list.getBinding().rvMessages.rows().first { row -> title in row.texts() }.performClick()
        // Waits for rows in recipientList, which are the thread's messages, so the returned thread
        // has already loaded.
        until { destination() == R.id.messagesThreadFragment && (shown() as MessagesThreadFragment).getBinding().recipientList.rows().isNotEmpty() }
        return shown() as MessagesThreadFragment
    }

    private fun MessagesThreadFragment.send(text: String) {
        // The text goes into the input field, and the click on senderBox sends it.
        getBinding().input.setText(text)
        getBinding().senderBox.performClick()
    }

    /** Another member of the class (the Biology teacher) posts to a thread, as their own app would. */
    private fun teacherPosts(threadId: String, text: String) {
        // Posts with the teacher's token. The server must answer 201, or the helper's assertion
        // fails.
        val request = Request.Builder().url(server.roomsUrl + "v1/chat_threads/$threadId/messages")
            .header("Authorization", "Bearer access-reyes")
            .post("""{"content":"$text"}""".toRequestBody("application/json".toMediaType())).build()
        // use closes the response.
        OkHttpClient().newCall(request).execute().use { assertEquals(201, it.code) }
    }

    /** The thread's messages as the stand-in holds them, read as the teacher or another member. */
    private fun storedMessages(threadId: String, token: String = "access-reyes"): List<String> {
        // Empty page_token and filter ask for the plain message listing, the same path counted as
        // reads in the socket test.
        val request = Request.Builder().url(server.roomsUrl + "v1/chat_threads/$threadId/messages?page_token=&filter=")
            .header("Authorization", "Bearer $token").build()
        // Returns only each message's content string, in the order the server lists them.
        return OkHttpClient().newCall(request).execute().use { response ->
            JsonParser.parseString(response.body!!.string()).asJsonObject.getAsJsonArray("messages")
                .map { it.asJsonObject.get("content").asString }
        }
    }

    @Test
    fun chatTabListsTheClassThreadsAndATapOpensOne() {
        val activity = openChat()
        val list = activity.shown() as MessagesListFragment
        // Three rows, each bound (a row's binding runs on the frame after it is laid out).
        until { list.getBinding().rvMessages.rows().let { rows -> rows.size == 3 && rows.all { it.texts().first().isNotEmpty() } } }

        // Biology 9's threads that Avery takes part in, the latest first, Avery left out of the names.
        val rows = list.getBinding().rvMessages.rows()
        assertEquals(listOf("Lab report question", "Field trip group", "Last term's project"), rows.map { it.texts().first() })
        assertTrue("Dana Reyes" in rows[0].texts())
        assertTrue(rows.none { row -> row.texts().any { "Avery" in it } })
        // The unread mark shows on the thread with an unread message only.
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), rows.map { it.unreadMark().visibility })

        val thread = activity.openThread("Lab report question")
        // The tapped row passes its thread through the "threadId" argument.
        assertEquals("t-bio-lab", thread.requireArguments().getString("threadId"))
        assertTrue(thread.getBinding().recipientList.shows("Yes, one graph of the growth data."))

        activity.onBackPressed()
        until { activity.destination() == R.id.messagesFragment }
        (activity.shown() as MessagesListFragment).getBinding().btnCreate.performClick()
        until { activity.destination() == R.id.messagesThreadFragment }
        // The create button opens the thread screen without a thread id, which marks a thread not
        // yet created.
        assertEquals(null, activity.shown().arguments?.getString("threadId"))
    }

    @Test
    fun aThreadSendsMessagesAndANewThreadIsCreatedWithItsFirst() {
        val activity = openChat()
        val thread = activity.openThread("Lab report question")
        thread.send("I added the graph.")
        // Also waits for isLoading to turn false, so the send has finished before the server's
        // copy is read.
        until { thread.getBinding().recipientList.shows("I added the graph.") && !thread.viewModel.isLoading.value }
        assertTrue("I added the graph." in storedMessages("t-bio-lab"))
        // A visible "sending" label on the first row would mean the message was never confirmed.
        assertFalse(thread.getBinding().recipientList.rows().first().texts().any { it == app.getString(R.string.sending) })

        // The create button opens a new thread: its recipients are picked among the class's
        // attendees, and the first message creates the thread with them.
        activity.onBackPressed()
        until { activity.destination() == R.id.messagesFragment }
        (activity.shown() as MessagesListFragment).getBinding().btnCreate.performClick()
        until { activity.destination() == R.id.messagesThreadFragment }
        val newThread = activity.shown() as MessagesThreadFragment
        until { newThread.getBinding().messageList.shows("Jonah Kim") }
        // Avery, the signed-in user, is not offered as a recipient.
        assertFalse(newThread.getBinding().messageList.shows("Avery Lin"))
        newThread.getBinding().messageList.rows().first { row -> row.texts().any { "Jonah Kim" in it } }.performClick()
        newThread.send("Want to be lab partners?")
        // The thread id exists only once the first message has created the thread. It is read with
        // Avery's token because Avery is one of the new thread's participants.
        until { newThread.viewModel.threadDetail.value != null && "Want to be lab partners?" in storedMessages(newThread.viewModel.threadDetail.value!!.id, "access-avery") }
        val created = newThread.viewModel.threadDetail.value!!.id
        // Avery is filtered out, so the check is that Jonah Kim is the only other participant.
        assertEquals(listOf("Jonah Kim"), newThread.viewModel.threadDetail.value!!.participants.map { it.fullName }.filter { it != "Avery Lin" })
        assertEquals(listOf("Want to be lab partners?"), storedMessages(created, "access-avery"))
        until { newThread.getBinding().recipientList.shows("Want to be lab partners?") }
        assertTrue(newThread.getBinding().recipientList.shows("Want to be lab partners?"))
    }

    @Test
    fun aPushOpensItsThreadOnceAndBackShowsTheList() {
        // A push is shaped as extras: a content type and a JSON string with class, thread and
        // resource ids.
        val push = Intent(app, MainActivity::class.java).putExtra("content_type", "rooms_chat")
            .putExtra("content", """{"class_id":"c-bio","chat_thread_id":"t-bio-group","resource_id":"r-1"}""")
        // The push path skips class setup, so the tab choice is empty.
        val activity = openClassroom({}, R.id.messagesThreadFragment, push)
        until { activity.shown() is MessagesThreadFragment }
        assertEquals("t-bio-group", activity.shown().requireArguments().getString("threadId"))

        // Back from a pushed thread leads to the class's thread list, not out of the app.
        activity.onBackPressed()
        until { activity.destination() == R.id.messagesFragment && activity.shown() is MessagesListFragment }
        // The extra idle and the repeated check show that the push does not open its thread a
        // second time.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.messagesFragment, activity.destination())
    }

    @Test
    fun aMessageTheServerRefusesIsShownFailedWithResendAndDelete() {
        val activity = openChat()
        // Last term's thread is closed: the stand-in takes no message in it.
        val thread = activity.openThread("Last term's project")
        // Recorded request paths carry the /rooms prefix, so this is the form requests() compares
        // against.
        val post = "/rooms/v1/chat_threads/t-bio-old/messages"
        thread.send("Can I still hand it in?")
        val failed = app.getString(R.string.tap_to_send_again_label)
        // A refused message shows the "tap to send again" label on its row, which is the first
        // row.
        until { thread.getBinding().recipientList.rows().first().texts().contains(failed) }
        assertEquals(1, requests("POST", post))

        // Resend posts it again (refused again); delete drops it without a request.
        fun sheet(): BottomSheetDialog {
            // The failed label itself is the view that opens the resend and delete sheet.
            val status = thread.getBinding().recipientList.rows().first().let { row -> row.allViews().first { it is TextView && it.text.toString() == failed } }
            status.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // Each call opens a new sheet and returns the most recent dialog.
            return ShadowDialog.getLatestDialog() as BottomSheetDialog
        }
        sheet().findViewById<View>(R.id.cv_resend)!!.performClick()
        // Waits for both the second POST and the failed label, because a resend that is refused
        // again ends in the same failed state.
        until { requests("POST", post) == 2 && thread.getBinding().recipientList.rows().first().texts().contains(failed) }
        assertEquals(2, requests("POST", post))
        sheet().findViewById<View>(R.id.cv_delete)!!.performClick()
        until { !thread.getBinding().recipientList.shows("Can I still hand it in?") }
        assertFalse(thread.getBinding().recipientList.shows("Can I still hand it in?"))
        // Still two POSTs: deleting a failed message removes it locally without a request.
        assertEquals(2, requests("POST", post))
        // The server holds only its own closing message, so neither attempt was stored.
        assertEquals(listOf("This project is closed."), storedMessages("t-bio-old"))
    }

    @Test
    fun aMessagePostedOverTheSocketReachesTheOpenThreadOnly() {
        val activity = openChat()
        val thread = activity.openThread("Field trip group")
        val reads = "/rooms/v1/chat_threads/t-bio-group/messages?page_token=&filter="
        // Waits until the open thread has one socket subscriber, so later posts are pushed to it.
        until { server.chat.subscribers("t-bio-group") == 1 }
        // The reads counted so far, for comparison after a post to another thread.
        val before = requests("GET", reads)

        teacherPosts("t-bio-lab", "Graphs are due Friday.")
        // One second of real time lets a wrongly delivered message arrive before the test asserts
        // that nothing changed.
        Thread.sleep(1000)
        shadowOf(Looper.getMainLooper()).idle()
        // A post to a different thread must not trigger a reload of the open one.
        assertEquals(before, requests("GET", reads))
        teacherPosts("t-bio-group", "Bring water.")
        // The message to the open thread arrives over the socket and is shown.
        until { thread.getBinding().recipientList.shows("Bring water.") }
        assertTrue(thread.getBinding().recipientList.shows("Bring water."))
        assertFalse(thread.getBinding().recipientList.shows("Graphs are due Friday."))
    }

    @Test
    fun aThreadShowsItsMembersAndItsAttachments() {
        val activity = openChat()
        val thread = activity.openThread("Field trip group")
        thread.getBinding().header.performClick()
        until { activity.destination() == R.id.messagesThreadMembersFragment }
        val members = activity.shown() as MessagesThreadMembersFragment
        // Three members are expected once the list loads, which matches the labels asserted.
        until { members.getBinding().list.rows().size == 3 }
        // Staff first, then students by name; the user is left out.
        assertEquals(listOf("Dana Reyes · Staff", "Jonah Kim · Student", "Mira Patel · Student"),
            members.getBinding().list.rows().map { it.texts().single() })
        // navigationView() finds the toolbar's up button.
        members.getBinding().toolbar.navigationView().performClick()
        until { activity.destination() == R.id.messagesThreadFragment }

        (activity.shown() as MessagesThreadFragment).getBinding().toolbar.menu.performIdentifierAction(2, 0)
        until { activity.destination() == R.id.messagesThreadAttachmentsFragment }
        val attachments = activity.shown() as MessagesThreadAttachmentsFragment
        until { attachments.getBinding().list.rows().isNotEmpty() }
        assertEquals(listOf("Trail map"), attachments.getBinding().list.rows().map { it.texts().single() })
        // Attachments are loaded with one request using filter=attachments on the thread's
        // messages path.
        assertEquals(1, requests("GET", "/rooms/v1/chat_threads/t-bio-group/messages?page_token=&filter=attachments"))
        attachments.getBinding().toolbar.navigationView().performClick()
        until { activity.destination() == R.id.messagesThreadFragment }
    }

    @Test
    fun theMessageWorkersSendTheirMessages() {
        // Each worker gets its thread or class, teacher and assignment ids, plus the text, as
        // input data.
        val send = OneTimeWorkRequest.Builder(MessageThreadWorker::class.java).setInputData(Data.Builder()
            .putString(MessageThreadWorker.THREAD_ID, "t-bio-group").putString(MessageThreadWorker.TEXT, "Running late.").build()).build()
        val ask = OneTimeWorkRequest.Builder(AssignmentMessageThreadWorker::class.java).setInputData(Data.Builder()
            .putString(AssignmentMessageThreadWorker.CLASS_ID, "c-bio").putString(AssignmentMessageThreadWorker.TEACHER_ID, "u-reyes")
            .putString(AssignmentMessageThreadWorker.ASSIGNMENT_ID, "a-7").putString(AssignmentMessageThreadWorker.TEXT, "Is a sketch enough?").build()).build()
        // The platform's start-up provider initializes WorkManager in the app; here the test does.
        WorkManager.initialize(app, Configuration.Builder().build())
        // Uses the instance initialized just above.
        val work = WorkManager.getInstance(app)
        work.enqueue(listOf(send, ask))
        // get() blocks on each future until its work info is available. The wait ends when both
        // requests reach a finished state, whether they succeeded or failed.
        until { listOf(send, ask).all { work.getWorkInfoById(it.id).get().state.isFinished } }

        assertEquals(WorkInfo.State.SUCCEEDED, work.getWorkInfoById(send.id).get().state)
        assertEquals(WorkInfo.State.SUCCEEDED, work.getWorkInfoById(ask.id).get().state)
        // The first message in the server's listing of the group thread is the worker's text.
        assertEquals("Running late.", storedMessages("t-bio-group").first())
        // The question goes to the class's thread between the user and the teacher.
        assertEquals("Is a sketch enough?", storedMessages("t-bio-lab").first())
    }

    @Test
    fun badgesComeFromTheQueryAndOpeningATabResetsOnlyThatClassCounter() {
        val activity = openClassroom({ viewModel.setAssignmentWorkTab() }, R.id.assignmentListFragment)
        // The badges are cast to a StateFlow so the current list can be read synchronously.
        val badges = activity.badgesNotifier.badges as StateFlow<List<BadgeCount>>
        // first() throws if the id is missing. Inside until that throw counts as false.
        fun count(id: String) = badges.value.first { it.id == id }.count
        // Waits for all four badges, with b-1 already reset to zero.
        until { badges.value.size == 4 && count("b-1") == 0 }

        // The stream tab, shown first, and the classwork tab of Biology 9 reset their counters; the
        // realtime feed brought the zeros (newer versions of the badges) to the list and to the
        // tab. Algebra I's counters stay.
        until { count("b-2") == 0 }
        // b-1 and b-2 are zero; b-3 and b-4 keep 1 and 3.
        assertEquals(listOf(0, 0, 1, 3), listOf("b-1", "b-2", "b-3", "b-4").map(::count))
        // Version 2 shows that the reset came back as a newer version of b-1.
        assertEquals(2, badges.value.first { it.id == "b-1" }.version)
        val tab = activity.shown() as AssignmentsListFragment
        until { tab.viewModel.badgeCount.value != null }
        // The tab's view model holds the whole b-1 value: version 2, class c-bio, classwork type,
        // count 0.
        assertEquals(BadgeCount("b-1", 2, "c-bio", BadgeType.CLASSWORK, 0), tab.viewModel.badgeCount.value)
    }

    /**
     * Pre-order: the view itself, then each child's subtree.
     */
    private fun View.allViews(): List<View> =
        listOf(this) + if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).allViews() } else emptyList()

    /**
     * The first ImageButton in pre-order is taken as the navigation button.
     */
    private fun androidx.appcompat.widget.Toolbar.navigationView(): View =
        allViews().first { it is android.widget.ImageButton }

    /**
     * Searches depth-first for the first BadgeView. A non-group child throws a ClassCastException,
     * and a subtree with no badge throws from first(). Both are absorbed by runCatching, so only a
     * subtree that has a badge yields one.
     */
    private fun View.unreadMark(): View = if (this is BadgeView) this else (this as ViewGroup).let { group ->
        (0 until group.childCount).mapNotNull { runCatching { group.getChildAt(it).unreadMark() }.getOrNull() }.first()
    }
}
