package e7

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.branelor.core_ui.customviews.BranelorSwitch

/** When a BranelorSwitch's animation ends, the switch no longer holds it as running. */
class AnimationEndListener(private val branelorSwitch: BranelorSwitch) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        branelorSwitch.animatorSet = null
    }
}
