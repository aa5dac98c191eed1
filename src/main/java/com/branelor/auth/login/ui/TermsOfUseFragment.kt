/*
 * Shows the terms of use in a web view inside a scroll view and keeps the accept button disabled
 * until the user scrolls to the end. setupViews registers this fragment as a scroll listener,
 * disables the button and starts observing terms and termsAccepted. Each scroll change rechecks
 * the position, and onDestroyView removes the listener.
 */
package com.branelor.auth.login.ui

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewTreeObserver
import android.webkit.WebSettings
import android.widget.Button
import android.widget.ScrollView
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import app.ui.DataObserver
import app.ui.util.BaseBindingFragment
import app.ui.util.BaseViewModel
import com.branelor.solonia.R
import databinding.TermsOfUseBinding
import viewmodel.TermsOfUseViewModel

class TermsOfUseFragment : BaseBindingFragment<TermsOfUseBinding>(),
    ViewTreeObserver.OnScrollChangedListener {

    override fun getLayoutId() = R.layout.terms_of_use_fragment

    private lateinit var scrollView: ScrollView
    private lateinit var acceptTermsOfUseButton: Button

    private val viewModelDelegate = createViewModelLazy(TermsOfUseViewModel::class, { viewModelStore }, { getViewModelFactory() })
    val viewModel by viewModelDelegate

    @SuppressLint("ClickableViewAccessibility")
    override fun setupViews() {
        // scrollView is lateinit and read by onDestroyView and onScrollChanged, so setupViews must
        // run before either.
        scrollView = binding.scrollViewContainer.also {
            it.viewTreeObserver.addOnScrollChangedListener(this)
        }

        acceptTermsOfUseButton = binding.acceptTermsOfUseButton.also {
            it.isEnabled = false
        }

        binding.webView.settings.apply {
            @Suppress("SetJavaScriptEnabled")
            javaScriptEnabled = true
            builtInZoomControls = true
            displayZoomControls = false
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            loadWithOverviewMode = true
            useWideViewPort = true
            userAgentString =
                "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/89.0.4389.105 Mobile Safari/537.36"
            layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
        }

        // Each termsAccepted value is passed straight to certify.
        viewModel.termsAccepted.observe(viewLifecycleOwner, Observer { viewModel.certify(it) })

        // The terms' HTML is shown in the web view, with the page's width kept to the screen.
        viewModel.terms.observe(viewLifecycleOwner, DataObserver(this))
    }

    override fun bindViewModel() {
        binding.setViewModel(viewModel)
    }

    override fun getBaseViewModel(): BaseViewModel = viewModel

    override fun onDestroyView() {
        // The window's observer outlives this view: the listener goes with the view.
        scrollView.viewTreeObserver.removeOnScrollChangedListener(this)
        super.onDestroyView()
    }

    // The accept button is enabled only once the terms are scrolled to the bottom
    override fun onScrollChanged() = with(scrollView) {
        // Measures against the last child, so the scroll view needs at least one. With child
        // bottom 2400 and height 800, scrollY 1600 gives diff 0 and enables the button. scrollY
        // 1500 gives 100 and disables it again.
        val child: View = getChildAt(childCount - 1)
        val diff: Int = child.bottom - (height + scrollY)
        acceptTermsOfUseButton.isEnabled = diff == 0
    }
}
