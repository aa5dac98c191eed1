package com.branelor.core_ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.branelor.solonia.R

/**
 * The unread mark of a list row: a small dot.
 */
class BadgeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    init {
        // The dot is only the view's background in the badge colour; it draws nothing else.
        setBackgroundColor(ContextCompat.getColor(context, R.color.badge))
    }
}
