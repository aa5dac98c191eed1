package com.branelor.core_ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.branelor.solonia.R

/**
 * A grey block standing for content that is still loading.
 */
class PlaceHolderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    init {
        // Only the background colour shows; the view draws no content.
        setBackgroundColor(ContextCompat.getColor(context, R.color.placeholder))
    }
}
