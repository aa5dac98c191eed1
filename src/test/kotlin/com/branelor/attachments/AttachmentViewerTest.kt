package com.branelor.attachments

import android.app.Application
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.files.AttachmentType
import attachments.AttachmentModel
import com.branelor.app.main.activity.MainActivity
import com.branelor.gallery.GalleryActivity
import com.branelor.gallery.ImageEditorActivity
import com.branelor.rooms.message_thread.ui.adapters.AttachmentListAdapter
import com.branelor.solonia.R
import com.google.android.material.appbar.MaterialToolbar
import host.startWorkManager
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
 * A tap on an attachment on the classroom side opens its viewer, against the stand-in's files; and
 * the gallery and the image editor, which nothing opens.
 */
@RunWith(RobolectricTestRunner::class)
class AttachmentViewerTest {
    private lateinit var server: StandInServer
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        server = StandInServer.fromSeed(File("stubs/seed.json")).start()
        startWorkManager(app)
        System.setProperty("solonia.school_url", server.schoolUrl)
        System.setProperty("solonia.rooms_url", server.roomsUrl)
        app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE).edit()
            .putString("badges_url", server.badgesUrl).putString("access_token", "access-avery").commit()
    }

    @After
    fun stopServer() {
        runCatching { server.shutdown() }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun until(condition: () -> Boolean) {
        repeat(100) {
            idle()
            if (condition()) return
            Thread.sleep(50)
        }
        idle()
    }

    private fun MainActivity.screen(): Fragment = supportFragmentManager.findFragmentById(R.id.main_nav_host)!!
        .childFragmentManager.primaryNavigationFragment!!

    /** The classroom side (behind the licence check, switched on here) with a class open. */
    private fun classroom(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        until { activity.viewModel.organizationRepository.selectedOrganization.value.id == 101L }
        activity.viewModel.organizationRepository.mutableRoomsEnabled.value = true
        activity.binding.startDrawer.performClick()
        until { activity.viewModel.classesLiveData.value.orEmpty().isNotEmpty() }
        activity.viewModel.selectClass("c-bio")
        until { activity.getNavController().currentDestination?.id == R.id.assignmentListFragment && activity.screen().view != null }
        return activity
    }

    /** An attachment row as the chat thread, its attachments and an assignment list them, tapped. */
    private fun MainActivity.tap(attachment: AttachmentModel) {
        val screen = screen().requireView() as ViewGroup
        val row = AttachmentListAdapter.createRow(screen)
        AttachmentListAdapter.bindRow(row, attachment)
        screen.addView(row.itemView)
        row.itemView.performClick()
        until { getNavController().currentDestination?.id == R.id.attachmentViewerFragment && screen().view != null }
    }

    private inline fun <reified T : Fragment> Fragment.viewer(): T? =
        childFragmentManager.fragments.firstOrNull()?.childFragmentManager?.fragments?.firstOrNull() as? T

    @Test
    fun anImageAttachmentOpensInTheImageViewerAndBackReturns() {
        val activity = classroom()
        activity.tap(AttachmentModel("a-1", "cell-diagram.png", server.filesUrl + "cell-diagram.png", "image/png"))
        val viewer = activity.screen()
        assertEquals("cell-diagram.png", viewer.requireView().findViewById<MaterialToolbar>(R.id.toolbar)!!.title.toString())
        until { viewer.viewer<ViewerImage>()?.view?.findViewById<ImageView>(R.id.iv_viewer_image)?.drawable != null }
        assertNotNull(viewer.viewer<ViewerImage>()!!.requireView().findViewById<ImageView>(R.id.iv_viewer_image)!!.drawable)
        assertTrue(server.requests.any { it.path == "/files/cell-diagram.png" })

        val toolbar = viewer.requireView().findViewById<MaterialToolbar>(R.id.toolbar)!!
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        until { activity.getNavController().currentDestination?.id == R.id.assignmentListFragment }
        assertEquals(R.id.assignmentListFragment, activity.getNavController().currentDestination?.id)
    }

    @Test
    fun aPdfAttachmentIsDownloadedForThePdfViewerWhoseRendererStopsTheRunHere() {
        val activity = classroom()
        // Robolectric cannot render a PDF: the downloaded file reaches PdfRenderer, which fails in this
        // host, and the failure goes where the app's would (the thread's uncaught-exception handler).
        // The handler is set before the tap: the download can end while the viewer opens.
        var rendererFailure: Throwable? = null
        val thread = Thread.currentThread()
        thread.setUncaughtExceptionHandler { _, failure -> rendererFailure = failure }
        try {
            activity.tap(AttachmentModel("a-2", "syllabus.pdf", server.filesUrl + "syllabus.pdf", "application/pdf"))
            assertNotNull(activity.screen().viewer<ViewerPdf>())
            until { rendererFailure != null }
        } finally {
            thread.uncaughtExceptionHandler = null
        }
        assertTrue(server.requests.any { it.path == "/files/syllabus.pdf" })
        assertTrue(rendererFailure!!.stackTraceToString(), rendererFailure!!.stackTrace.any { it.className == "android.graphics.pdf.PdfRenderer" })
    }

    @Test
    fun anAttachmentOfAnotherTypeShowsItsNameWithoutPreview() {
        val activity = classroom()
        activity.tap(AttachmentModel("a-3", "https://example.org/reading", "https://example.org/reading", "", AttachmentType.LINK))
        val container = activity.screen().childFragmentManager.fragments.single() as ViewerContainer
        assertEquals(View.VISIBLE, container.requireView().findViewById<View>(R.id.tv_no_preview)!!.visibility)
        assertTrue(container.childFragmentManager.fragments.isEmpty())
    }

    @Test
    fun theGalleryClosesAndTheImageEditorOpensInjected() {
        val gallery = Robolectric.buildActivity(GalleryActivity::class.java).setup().get()
        gallery.findViewById<View>(R.id.b_close)!!.performClick()
        assertTrue(gallery.isFinishing)

        // Injection throws for an activity the application's graph does not know.
        val editor = Robolectric.buildActivity(ImageEditorActivity::class.java).setup().get()
        assertFalse(editor.isFinishing)
    }
}
