/*
 * Picks the viewer for an attachment from the mime type argument and adds it as a child fragment
 * with the same arguments; with no viewer it shows the no-preview text with the file's name.
 */
package com.branelor.attachments

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.branelor.solonia.R
import dagger.android.support.AndroidSupportInjection

/**
 * Shows an attachment by its mime type: an image in a ViewerImage, a PDF in a ViewerPdf; for any
 * other type, its name with no preview.
 */
class ViewerContainer : Fragment(R.layout.viewer_container) {

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val mimeType = requireArguments().getString(AttachmentViewerFragment.MIME_TYPE).orEmpty()
        // image/png goes to ViewerImage, application/pdf to ViewerPdf, and text/plain or a missing
        // type gives null.
        val viewer = when {
            mimeType.startsWith("image/") -> ViewerImage()
            mimeType == "application/pdf" -> ViewerPdf()
            else -> null
        }
        val noPreview = view.findViewById<TextView>(R.id.tv_no_preview)!!
        noPreview.isVisible = viewer == null
        noPreview.text = getString(
            R.string.attachment_no_preview,
            requireArguments().getString(AttachmentViewerFragment.FILE_NAME).orEmpty()
        )
        // Adding only when savedInstanceState is null keeps a restored fragment from getting a
        // second viewer.
        if (viewer != null && savedInstanceState == null) {
            viewer.arguments = requireArguments()
            childFragmentManager.beginTransaction().add(R.id.fl_viewer_container, viewer).commit()
        }
    }
}
