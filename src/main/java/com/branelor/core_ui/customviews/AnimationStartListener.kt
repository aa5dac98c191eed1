package com.branelor.core_ui.customviews

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/** When a BranelorSwitch starts moving to its new state, its listener hears that state. */
class AnimationStartListener(private val branelorSwitch: BranelorSwitch) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        // performClick flips isChecked before the click, so the listener gets the new state.
        branelorSwitch.onSwitchChanged?.invoke(branelorSwitch.isChecked)
    }
}
