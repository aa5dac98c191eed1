package com.branelor.app.documents.ui

import androidx.fragment.app.Fragment

/**
 * One document opened from the documents list (its argument is read with
 * DocumentsDetailFragmentArgs).
 */
class DocumentsDetailFragment : Fragment()
