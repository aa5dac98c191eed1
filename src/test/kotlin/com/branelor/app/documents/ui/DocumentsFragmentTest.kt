/*
 * Opens MainActivity under Robolectric with the real graph pointed at the seeded StandInServer,
 * selects section 15 and waits for the documents list. It then drives the screen through its
 * views: folder rows, path tabs, search, the detail page, the share sheet and the download dialog.
 * The helpers read the nav host's child fragments and the list's TextView rows, so each step waits
 * on what is shown rather than on fixed delays. Downloads are checked through Robolectric's
 * DownloadManager shadow, where completion is played by hand with a status and a broadcast.
 */
package com.branelor.app.documents.ui

import android.app.Application
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.branelor.app.main.activity.MainActivity
import com.branelor.solonia.R
import host.startWorkManager
import java.io.File
import java.time.Duration
import okhttp3.HttpUrl.Companion.toHttpUrl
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
 * The documents section, opened from the main screen through the real application and object
 * graph, against the stand-in server's seeded folder tree.
 */
@RunWith(RobolectricTestRunner::class)
class DocumentsFragmentTest {
    private lateinit var server: StandInServer
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private lateinit var activity: MainActivity

    @Before
    fun startServer() {
        server = StandInServer.fromSeed(File("stubs/seed.json")).start()
        startWorkManager(app)
        System.setProperty("solonia.school_url", server.schoolUrl)
        System.setProperty("solonia.rooms_url", server.roomsUrl)
        app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE).edit().putString("badges_url", server.badgesUrl).commit()
    }

    @After
    fun stopServer() {
        runCatching { server.shutdown() }
    }

    /** Runs the main looper (its clock too) while the app's requests come back, until the condition holds. */
    private fun until(condition: () -> Boolean) {
        repeat(100) {
            // idleFor also advances the looper clock by 50 ms, so posts scheduled with a delay run
            // too. After 100 tries the helper returns silently, and the caller's assert reports
            // the failure.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(20)
        }
    }

    /**
     * The !! fails the test if the activity has no fragment in main_nav_host.
     */
    private fun navHost(): Fragment = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host)!!

    /**
     * Returns the first child fragment of type T under the nav host, or null when none is shown.
     */
    private inline fun <reified T : Fragment> shown(): T? =
        navHost().childFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    private fun documents(): DocumentsFragment = shown()!!

    private fun destination() = activity.getNavController().currentDestination?.id

    /**
     * Each list child is cast to TextView and read as its text. A missing fragment or binding
     * gives an empty list, so until can poll before the screen exists.
     */
    private fun rows(): List<String> = shown<DocumentsFragment>()?.binding?.documentsList?.let { list ->
        (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
    }.orEmpty()

    /**
     * first throws if no row has exactly this text, so a missing row fails at once instead of
     * clicking the wrong one.
     */
    private fun row(name: String): View = documents().binding.documentsList.let { list ->
        (0 until list.childCount).map { list.getChildAt(it) }.first { (it as TextView).text == name }
    }

    private fun tabs(): List<String> = documents().binding.tabLayout.let { tabs ->
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
    }

    private fun selectedTab(): Int = documents().binding.tabLayout.selectedTabPosition

    /**
     * Expected root rows, the two folders before the file.
     */
    private val root = listOf("Handbooks", "Forms", "Bell schedule.pdf")

    /**
     * Waits for organization 101 to be selected before choosing section 15, then waits for the
     * root listing.
     */
    private fun openDocuments() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        until { activity.viewModel.organizationRepository.selectedOrganization.value.id == 101L }
        activity.viewModel.organizationRepository.selectSection(15L)
        until { rows() == root }
    }

    private fun downloads() = shadowOf(app.getSystemService(DownloadManager::class.java))

    @Test
    fun browsesTheFolderTreeAndLeavesAtTheRoot() {
        openDocuments()
        assertEquals(root, rows())
        // At the root there is only the Documents path tab.
        assertEquals(listOf("Documents"), tabs())

        row("Handbooks").performClick()
        until { rows() == listOf("Student handbook.pdf", "Athletics") }
        assertEquals(listOf("Student handbook.pdf", "Athletics"), rows())
        assertEquals(listOf("Documents", "Handbooks"), tabs())
        // The new tab's selection is awaited separately from the rows.
        until { selectedTab() == 1 }
        assertEquals(1, selectedTab())

        // Selecting the first tab jumps back to the root and drops the Handbooks tab.
        documents().binding.tabLayout.getTabAt(0)!!.select()
        until { rows() == root }
        assertEquals(root, rows())
        assertEquals(listOf("Documents"), tabs())

        // Back at the root leaves the documents screen for home.
        activity.onBackPressed()
        until { destination() == R.id.homeFragment }
        assertEquals(R.id.homeFragment, destination())
    }

    @Test
    fun searchListsTheFirstHit() {
        openDocuments()

        documents().searchMenuItem.expandActionView()
        documents().searchView.setQuery("rules", false)
        until { rows() == listOf("Team rules.docx") }

        assertEquals(listOf("Team rules.docx"), rows())
        // The query reaches the server as query=rules on search.json.
        assertTrue(server.requests.any { it.path!!.contains("/documents/search.json?query=rules") })
    }

    @Test
    fun aFileOpensItsDetailWhichDownloadsIt() {
        openDocuments()

        row("Bell schedule.pdf").performClick()
        until { destination() == R.id.documentsDetailFragment }
        val detail = shown<DocumentsDetailFragment>()!!
        assertEquals("Bell schedule.pdf", detail.requireView().findViewById<TextView>(R.id.file_name)!!.text.toString())

        detail.requireView().findViewById<View>(R.id.download_button)!!.performClick()
        until { shown<DownloadFileDialog>() != null }
        val dialog = shown<DownloadFileDialog>()!!
        val request = downloads().getRequest(dialog.downloadId)
        // The download URI is the file's path resolved against the school URL.
        assertEquals(server.schoolUrl.toHttpUrl().resolve("/files/bell-schedule.pdf").toString(), shadowOf(request).uri.toString())
    }

    @Test
    fun sharingAFileDownloadsItThenSharesIt() {
        openDocuments()

        row("Bell schedule.pdf").performLongClick()
        until { shown<DocumentsBottomSheetDialog>() != null }
        shown<DocumentsBottomSheetDialog>()!!.requireView().findViewById<View>(R.id.share_file_button)!!.performClick()
        until { shown<DownloadFileDialog>() != null }
        val dialog = shown<DownloadFileDialog>()!!
        // The bottom sheet is gone once the download dialog shows.
        assertNull(shown<DocumentsBottomSheetDialog>())

        // The download manager records the request; its completion is played here.
        shadowOf(downloads().getRequest(dialog.downloadId)).status = DownloadManager.STATUS_SUCCESSFUL
        // Marking the request successful and broadcasting completion for this id is what the test
        // waits on before the dialog closes and the share starts.
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, dialog.downloadId))
        until { shown<DownloadFileDialog>() == null }

        // The started activity is the chooser, whose EXTRA_INTENT wraps the ACTION_SEND.
        val chooser = shadowOf(activity).nextStartedActivity
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The shared stream is the download's content URI, built from the download id.
        assertEquals("content://downloads/all_downloads/${dialog.downloadId}", send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM).toString())
    }

    @Test
    fun pathTabsAfterTwoFoldersDownAndOneBack() {
        openDocuments()
        row("Handbooks").performClick()
        until { rows() == listOf("Student handbook.pdf", "Athletics") }
        row("Athletics").performClick()
        until { tabs() == listOf("Documents", "Handbooks", "Athletics") }
        assertEquals(listOf("Physical form.pdf", "Team rules.docx"), rows())

        activity.onBackPressed()
        // Back pops one folder: the Athletics tab is removed, Handbooks becomes selected, and the
        // destination stays on the documents screen.
        until { tabs().size == 2 && selectedTab() == 1 }

        assertEquals(listOf("Documents", "Handbooks"), tabs())
        assertEquals(1, selectedTab())
        assertEquals(listOf("Student handbook.pdf", "Athletics"), rows())
        assertEquals(R.id.documentsFragment, destination())
    }

    @Test
    fun aQueryUnderThreeCharactersSearchesNothing() {
        openDocuments()

        documents().searchMenuItem.expandActionView()
        documents().searchView.setQuery("ru", false)
        // Advances the clock 2 s in one go, so a delayed search would have run. None is sent for
        // the two-letter query, and the root list stays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        assertTrue(server.requests.none { it.path!!.contains("search.json") })
        assertEquals(root, rows())
    }

    @Test
    fun aCancelledDownloadIsStopped() {
        openDocuments()
        row("Bell schedule.pdf").performClick()
        until { destination() == R.id.documentsDetailFragment }
        shown<DocumentsDetailFragment>()!!.requireView().findViewById<View>(R.id.download_button)!!.performClick()
        until { shown<DownloadFileDialog>() != null }
        val dialog = shown<DownloadFileDialog>()!!
        val id = dialog.downloadId

        dialog.requireDialog().findViewById<View>(R.id.cancel_button)!!.performClick()
        until { shown<DownloadFileDialog>() == null }

        // After cancel, the id is gone from the dialog's active set, the DownloadManager holds no
        // request for it, and the detail page stays open.
        assertTrue(id !in dialog.activeDownloads)
        assertNull(downloads().getRequest(id))
        assertEquals(R.id.documentsDetailFragment, destination())
    }
}
