package com.branelor.app.documents.ui

import android.content.Context
import androidx.fragment.app.Fragment
import dagger.android.support.AndroidSupportInjection

/**
 * One document opened from the documents list (its argument is read with
 * DocumentsDetailFragmentArgs).
 */
class DocumentsDetailFragment : Fragment() {
    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }
}
