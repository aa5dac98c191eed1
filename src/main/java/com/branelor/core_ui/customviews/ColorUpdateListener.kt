package com.branelor.core_ui.customviews

import android.animation.ValueAnimator
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Applies one animated value of a BranelorSwitch flip: target 0 is the on label's colour, 1 the
 * off label's colour, 2 the thumb's horizontal bias.
 */
class ColorUpdateListener(private val branelorSwitch: BranelorSwitch, private val target: Int) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val binding = branelorSwitch.binding
        when (target) {
            // Targets 0 and 1 need an animator of Int colours, and other targets one of Floats;
            // any other value type throws ClassCastException.
            0 -> binding.onLabel.setTextColor(animation.animatedValue as Int)
            1 -> binding.offLabel.setTextColor(animation.animatedValue as Int)
            else -> {
                val params = binding.thumb.layoutParams as ConstraintLayout.LayoutParams
                params.horizontalBias = animation.animatedValue as Float
                // Setting layoutParams again relays out the thumb at the new bias, from 0 (start)
                // to 1 (end).
                binding.thumb.layoutParams = params
            }
        }
    }
}
