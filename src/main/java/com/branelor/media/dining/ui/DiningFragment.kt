package com.branelor.media.dining.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

/**
 * The school's dining menus; its footer opens the non-discrimination statement in the web view.
 */
class DiningFragment : Fragment() {
    val viewModel: DiningViewModel by viewModels()
}
