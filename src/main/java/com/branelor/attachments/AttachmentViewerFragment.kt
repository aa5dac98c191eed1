package com.branelor.attachments

import android.content.Context
import androidx.fragment.app.Fragment
import dagger.android.support.AndroidSupportInjection

/**
 * The screen that shows an attachment; its back button goes back (ClickDispatcher).
 */
class AttachmentViewerFragment : Fragment() {
    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }
}
