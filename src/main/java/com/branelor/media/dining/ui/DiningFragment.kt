package com.branelor.media.dining.ui

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import dagger.android.support.AndroidSupportInjection

/**
 * The school's dining menus; its footer opens the non-discrimination statement in the web view.
 */
class DiningFragment : Fragment() {
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    val viewModel: DiningViewModel by viewModels { viewModelFactory }
}
