package com.branelor.attachments

import androidx.fragment.app.Fragment

/**
 * The screen that shows an attachment; its back button goes back (ClickDispatcher).
 */
class AttachmentViewerFragment : Fragment()
