package com.branelor.app.documents.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import app.ui.util.shareText
import com.branelor.app.documents.provider.domain.models.DocumentsFile
import com.branelor.solonia.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.android.support.AndroidSupportInjection

/**
 * The share of a document (its argument "file", from the documents list or its detail): its link
 * as text, or the file itself, which DownloadFileDialog downloads and then shares.
 */
class DocumentsBottomSheetDialog : BottomSheetDialogFragment() {
    override fun onAttach(context: Context) {
        // Injected before super.onAttach, so fields are set before the fragment restores its
        // state.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.documents_bottom_sheet_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Throws if "file" is missing or is not a DocumentsFile.
        val file = requireArguments().getSerializable("file") as DocumentsFile
        view.requireViewById<TextView>(R.id.file_name).text = file.name
        // The link shares the file's URL as text, and the sheet closes once the chooser is
        // started.
        view.requireViewById<View>(R.id.share_link_button).setOnClickListener {
            shareText(requireContext(), file.url.orEmpty())
            dismiss()
        }
        // share_file set to true makes the download dialog share the file once its download is
        // done.
        view.requireViewById<View>(R.id.share_file_button).setOnClickListener {
            // The download dialog takes this sheet's place.
            findNavController().navigate(
                R.id.downloadFileDialog, bundleOf("file" to file, "share_file" to true),
                NavOptions.Builder().setPopUpTo(R.id.documentsShareFragment, true).build()
            )
        }
    }
}
