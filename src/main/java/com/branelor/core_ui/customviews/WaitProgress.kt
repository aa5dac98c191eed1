/*
 * A full-size loading overlay: it inflates a text and an image and reads the text, animation flag
 * and background colour from XML attributes. Being clickable and focusable, it takes the touches
 * that would otherwise reach views behind it, and its 200dp elevation draws it above siblings with
 * lower elevation. When animated is set, the vector animation is replayed each time the view
 * becomes visible.
 */
package com.branelor.core_ui.customviews

import android.content.Context
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.branelor.solonia.R

import app.ui.util.animateVectorImage
import app.ui.util.dpToPx

class WaitProgress(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0) {

    /**
     * These are assigned in init. The setText overloads and setVisibility check isInitialized, so
     * a call before that point does nothing instead of throwing.
     */
    private lateinit var progressText: TextView
    private lateinit var progressIndicator: ImageView
    /**
     * Read once from attributes. It gates the animation replay in setVisibility but not the
     * Animatable start in setText.
     */
    private var animated = false

    init {
        View.inflate(context, R.layout.progress_indicator_element, this)
        val a = context.obtainStyledAttributes(attrs, R.styleable.WaitProgress)
        try {
            isClickable = true
            isFocusable = true
            isFocusableInTouchMode = true
            elevation = 200.dpToPx.toFloat()
            // The !! makes a layout without these ids fail here instead of later.
            progressText = findViewById(R.id.progress_text)!!
            progressIndicator = findViewById(R.id.progress_indicator)!!
            // The attribute holds a string resource id, with loading_progress as the default.
            progressText.setText(
                a.getResourceId(
                    R.styleable.WaitProgress_progressText,
                    R.string.loading_progress
                )
            )
            animated = a.getBoolean(R.styleable.WaitProgress_progressAnimated, false)
            if (animated) progressIndicator.animateVectorImage(R.drawable.ic_thrillshare_anim)
            // The attribute is a colour resource id resolved through ContextCompat. The default is
            // primary_dark_alpha.
            setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    a.getResourceId(
                        R.styleable.WaitProgress_progressBackground,
                        R.color.primary_dark_alpha
                    )
                )
            )
        } finally {
            a.recycle()
        }
    }

    /**
     * Changing the text also starts the current drawable if it is Animatable, whatever the
     * animated flag says.
     */
    fun setText(@StringRes res: Int) {
        if (this::progressText.isInitialized) {
            progressText.setText(res)
            (progressIndicator.drawable as? Animatable)?.start()
        }
    }

    fun setText(string: String) {
        if (this::progressText.isInitialized) {
            progressText.text = string
            (progressIndicator.drawable as? Animatable)?.start()
        }
    }

    override fun setVisibility(visibility: Int) {

        // Hiding the view does not stop the animation. Only showing it restarts the animation.
        if (visibility == View.VISIBLE) {
            if (this::progressIndicator.isInitialized && animated)
                progressIndicator.animateVectorImage(R.drawable.ic_thrillshare_anim)
        }

        super.setVisibility(visibility)
    }


}
