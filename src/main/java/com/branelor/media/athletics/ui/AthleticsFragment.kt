package com.branelor.media.athletics.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

/**
 * The school's athletics; its sport picker narrows the sports shown.
 */
class AthleticsFragment : Fragment() {
    val viewModel: AthleticsViewModel by viewModels()
}
