/*
 * Downloads the PDF at the url argument into a temporary cache file on the IO dispatcher, then
 * renders every page into a bitmap added to a vertical list of image views. The coroutine runs in
 * the view lifecycle scope, so it is cancelled when the view is destroyed.
 */
package com.branelor.attachments

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.branelor.solonia.R
import dagger.android.support.AndroidSupportInjection
import java.io.File
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A PDF attachment: the file is downloaded from its url, then each page is drawn by the platform's
 * PdfRenderer, one under the other.
 */
class ViewerPdf : Fragment(R.layout.viewer_pdf) {

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val url = requireArguments().getString(AttachmentViewerFragment.URL).orEmpty()
        val pages = view.findViewById<LinearLayout>(R.id.ll_viewer_pdf_pages)!!
        viewLifecycleOwner.lifecycleScope.launch {
            // The network copy runs off the main thread; render then goes on in the scope's main
            // dispatcher, where views may be added.
            val file = withContext(Dispatchers.IO) { download(url) }
            render(file, pages)
        }
    }

    private fun download(url: String): File {
        // createTempFile puts a unique part between prefix and suffix, so two viewers never share
        // a file.
        val file = File.createTempFile("attachment", ".pdf", requireContext().cacheDir)
        URL(url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
        return file
    }

    private fun render(file: File, pages: LinearLayout) {
        PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)).use { renderer ->
            for (index in 0 until renderer.pageCount) {
                // Each page is closed by use before the next opens, since the renderer allows one
                // open page at a time.
                renderer.openPage(index).use { page ->
                    val bitmap = Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)
                    // A new ARGB bitmap is transparent, so each page gets a white background
                    // before drawing.
                    bitmap.eraseColor(Color.WHITE)
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                    pages.addView(ImageView(pages.context).apply {
                        adjustViewBounds = true
                        setImageBitmap(bitmap)
                    })
                }
            }
        }
    }
}
