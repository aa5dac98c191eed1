package com.branelor.app.documents.ui

import androidx.fragment.app.DialogFragment

/**
 * The download of a document (its arguments are read with DownloadFileDialogArgs). Cancelling
 * drops its download from the active ones.
 */
class DownloadFileDialog : DialogFragment() {
    /** Ids of the downloads in progress. */
    val activeDownloads: MutableSet<Long> = mutableSetOf()

    /** Id of this dialog's download. */
    var downloadId: Long = 0L
}
