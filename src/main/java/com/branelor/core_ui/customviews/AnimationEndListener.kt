package com.branelor.core_ui.customviews

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/** When a BranelorSwitch's animation ends, the switch no longer holds it as running. */
class AnimationEndListener(private val branelorSwitch: BranelorSwitch) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // A null animatorSet means the switch has no running flip.
        branelorSwitch.animatorSet = null
    }
}
