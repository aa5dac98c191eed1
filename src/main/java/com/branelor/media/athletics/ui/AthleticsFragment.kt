package com.branelor.media.athletics.ui

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import dagger.android.support.AndroidSupportInjection

/**
 * The school's athletics; its sport picker narrows the sports shown.
 */
class AthleticsFragment : Fragment() {
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    val viewModel: AthleticsViewModel by viewModels { viewModelFactory }
}
