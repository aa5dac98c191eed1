/*
 * Shows one document passed in as an argument: its name, a button that opens the download dialog,
 * and a button that opens the share sheet. Both buttons pass on the same file they were given.
 */
package com.branelor.app.documents.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.clicks.ActionDocumentsDetailToShare
import app.clicks.ClickDispatcher
import app.clicks.DocumentsDetailFragmentArgs
import com.branelor.solonia.R
import dagger.android.support.AndroidSupportInjection

/**
 * One document opened from the documents list (its argument is read with
 * DocumentsDetailFragmentArgs): its name, its download and its share.
 */
class DocumentsDetailFragment : Fragment() {
    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.documents_detail_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // requireArguments throws if the fragment was opened without arguments.
        val file = DocumentsDetailFragmentArgs.fromBundle(requireArguments()).file
        view.requireViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(ClickDispatcher(this))
        view.requireViewById<TextView>(R.id.file_name).text = file.name
        view.requireViewById<View>(R.id.download_button).setOnClickListener {
            // The download dialog gets the file under the "file" key, without the share_file flag
            // that the share sheet's file button adds.
            findNavController().navigate(R.id.downloadFileDialog, bundleOf("file" to file))
        }
        view.requireViewById<View>(R.id.share_button).setOnClickListener {
            // Opens the share sheet, whose link and file buttons work on this same file.
            findNavController().navigate(ActionDocumentsDetailToShare(file))
        }
    }
}
