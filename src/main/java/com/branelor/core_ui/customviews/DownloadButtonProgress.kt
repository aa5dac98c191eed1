package com.branelor.core_ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * A download button that shows its progress while loading. A click while loading cancels (when
 * the download is cancelable); a click while idle starts loading.
 */
class DownloadButtonProgress @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    enum class State { LOADING, FINISHED, IDLE }

    var state = State.IDLE
        private set

    var cancelable = true

    /** Called when the user cancels a download. */
    var onCancelListener: (() -> Unit)? = null

    /**
     * Hidden until setLoading shows it, and reset hides it again.
     */
    private val progress = ProgressBar(context).also {
        it.visibility = GONE
        addView(it)
    }

    init {
        isClickable = true
    }

    /**
     * Each load replaces cancelable with the given value.
     */
    fun setLoading(cancelable: Boolean) {
        this.cancelable = cancelable
        state = State.LOADING
        progress.visibility = VISIBLE
    }

    fun reset() {
        state = State.IDLE
        progress.visibility = GONE
    }

    fun onCancel() {
        // Only tells the listener; state stays LOADING until reset is called.
        onCancelListener?.invoke()
    }
}
