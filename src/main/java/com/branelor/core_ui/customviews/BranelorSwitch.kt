package com.branelor.core_ui.customviews

import android.animation.AnimatorSet
import android.content.Context
import app.clicks.ClickDispatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.branelor.solonia.R
import com.branelor.solonia.databinding.BranelorSwitchBinding

/**
 * A two-label switch (off: the school side, on: the classroom side) whose thumb slides under
 * the active label. A click flips isChecked; the click listener animates the labels and thumb to
 * the new state, and the listener set with setSwitchChangedListener hears the new state.
 */
class BranelorSwitch @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val binding = BranelorSwitchBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Starts false, the off (school) side.
     */
    var isChecked = false

    /** Colour of the label of the current state. */
    var activeTextColor = ContextCompat.getColor(context, R.color.switch_active_text)

    /** Colour of the other label. */
    var inactiveTextColor = ContextCompat.getColor(context, R.color.switch_inactive_text)

    /** The running label and thumb animation, if any. */
    var animatorSet: AnimatorSet? = null

    /**
     * While null, state changes reach no listener.
     */
    var onSwitchChanged: ((Boolean) -> Unit)? = null

    init {
        isClickable = true
        // Clicks go through performClick below, which flips the state before this listener runs.
        setOnClickListener(ClickDispatcher(this))
    }

    fun setSwitchChangedListener(listener: (Boolean) -> Unit) {
        onSwitchChanged = listener
    }

    /** The colours are colour values already, so they are used as they are. */
    fun resolveColor(color: Int): Int = color

    override fun performClick(): Boolean {
        // Flipped before super.performClick so the click listener and the start listener see the
        // new state.
        isChecked = !isChecked
        return super.performClick()
    }
}
