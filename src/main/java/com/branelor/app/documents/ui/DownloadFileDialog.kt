package com.branelor.app.documents.ui

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.clicks.ClickDispatcher
import app.clicks.DownloadFileDialogArgs
import com.branelor.solonia.R
import dagger.android.support.AndroidSupportInjection

/**
 * The download of a document (its arguments are read with DownloadFileDialogArgs) through the
 * platform's download manager; once it is done the file is shared when "share_file" is set.
 * Cancelling drops its download from the active ones, and the download manager stops it.
 */
class DownloadFileDialog : DialogFragment() {
    /** Ids of the downloads this dialog follows; a cancelled one leaves. */
    val activeDownloads: MutableSet<Long> = mutableSetOf()

    /** Id of this dialog's download. */
    var downloadId: Long = 0L

    /**
     * Lazy because the arguments are readable only once the dialog is created.
     */
    private val args by lazy { DownloadFileDialogArgs.fromBundle(requireArguments()) }

    /**
     * Looked up each time through the current context; requireContext throws once the dialog is
     * detached.
     */
    private val downloadManager: DownloadManager
        get() = requireContext().getSystemService(DownloadManager::class.java)!!

    private val mimeType: String by lazy {
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(args.file.name.substringAfterLast('.', "").lowercase()) ?: "*/*"
    }

    private val completion = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The completion broadcast covers every download on the device; only this dialog's
            // download is handled, and only while it is still active.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) == downloadId && downloadId in activeDownloads)
                downloaded()
        }
    }

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before the download is enqueued, so its completion cannot arrive unheard.
        val filter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        // The completion is broadcast by the system's download provider, another app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            requireContext().registerReceiver(completion, filter, Context.RECEIVER_EXPORTED)
        else requireContext().registerReceiver(completion, filter)
        // Saved in the app's own external files directory, under the document's name.
        val request = DownloadManager.Request(Uri.parse(args.file.url))
            .setTitle(args.file.name)
            .setMimeType(mimeType)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalFilesDir(requireContext(), Environment.DIRECTORY_DOWNLOADS, args.file.name)
        // The id returned here is the one the completion broadcast carries.
        downloadId = downloadManager.enqueue(request)
        activeDownloads.add(downloadId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.download_file_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.requireViewById<TextView>(R.id.file_name).text = args.file.name
        view.requireViewById<View>(R.id.cancel_button).setOnClickListener(ClickDispatcher(this))
    }

    /** The file is in place: shared when asked, then the dialog closes. */
    private fun downloaded() {
        if (args.shareFile) {
            // The read grant lets the chosen app open the downloaded file's content URI.
            val send = Intent(Intent.ACTION_SEND)
                .setType(mimeType)
                .putExtra(Intent.EXTRA_STREAM, downloadManager.getUriForDownloadedFile(downloadId))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(Intent.createChooser(send, getString(R.string.share_intent_text)))
        }
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // A cancelled download no longer runs.
        if (downloadId !in activeDownloads) downloadManager.remove(downloadId)
        super.onDismiss(dialog)
    }

    override fun onDestroy() {
        // Pairs with the registration in onCreate, so the receiver does not outlive the dialog.
        requireContext().unregisterReceiver(completion)
        super.onDestroy()
    }
}
