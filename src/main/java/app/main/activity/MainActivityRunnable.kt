/*
 * Mode 0 fades the banner in while sliding it up over one second, then reruns with mode 1. Any
 * other mode closes the menu.
 */
package app.main.activity

import android.view.ViewGroup
import com.branelor.app.main.activity.MainActivity
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

class MainActivityRunnable(
    private val activity: MainActivity,
    private val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> activity.binding.bannerView.run {
                alpha = 0f
                val params = layoutParams as ViewGroup.MarginLayoutParams
                // The banner starts below its resting place by its height plus bottom margin, e.g.
                // 40 + 16 = 56 pixels.
                translationY = params.bottomMargin.toFloat() + params.height
                animate().alpha(1f).translationY(0f).setInterpolator(FastOutSlowInInterpolator()).setDuration(1000)
                    .withEndAction(MainActivityRunnable(activity, 1)).start()
            }
            else -> activity.viewModel.mutableMenuOpen.value = false
        }
    }
}
