/*
 * Hosts the viewer of one attachment. buildArguments packs an attachment's name, url and mime type
 * under the three keys; onViewCreated puts the name in the toolbar and hands the same bundle to a
 * ViewerContainer child, which reads those keys.
 */
package com.branelor.attachments

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.clicks.ClickDispatcher
import attachments.AttachmentModel
import com.branelor.solonia.R
import com.google.android.material.appbar.MaterialToolbar
import dagger.android.support.AndroidSupportInjection

/**
 * The screen that shows an attachment (arguments "fileName", "url", "mimeType"): its name in the
 * toolbar, whose back button goes back (ClickDispatcher), and the attachment in a ViewerContainer.
 */
class AttachmentViewerFragment : Fragment(R.layout.attachment_viewer_fragment) {

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val toolbar = view.findViewById<MaterialToolbar>(R.id.toolbar)!!
        toolbar.title = requireArguments().getString(FILE_NAME)
        toolbar.setNavigationOnClickListener(ClickDispatcher(this))
        // Only on a first creation: after a restore the child manager already holds the container,
        // and adding again would stack a second one.
        if (savedInstanceState == null) {
            val container = ViewerContainer()
            container.arguments = requireArguments()
            childFragmentManager.beginTransaction().add(R.id.fl_attachment_viewer, container).commit()
        }
    }

    companion object {
        const val FILE_NAME = "fileName"
        const val URL = "url"
        const val MIME_TYPE = "mimeType"

        /**
         * The bundle is keyed by the constants above, which ViewerContainer, ViewerImage and
         * ViewerPdf read back.
         */
        fun buildArguments(attachment: AttachmentModel) = bundleOf(
            FILE_NAME to attachment.fileName,
            URL to attachment.url,
            MIME_TYPE to attachment.mimeType
        )
    }
}
