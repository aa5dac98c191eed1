package com.branelor.core_ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * A message field with the rows of attached files and images above it; onSendClick receives the
 * text to send.
 */
class MessageComposer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Both rows start hidden. Views stack top to bottom in the order they are added, so the field
     * is last.
     */
    val attachmentsView = View(context).apply { visibility = GONE }
    val imagesView = View(context).apply { visibility = GONE }
    val inputLayout = TextInputLayout(context).apply { addView(TextInputEditText(context)) }

    /**
     * Defaults to a no-op, so callers never need a null check.
     */
    var onSendClick: (String) -> Unit = {}

    init {
        orientation = VERTICAL
        addView(attachmentsView)
        addView(imagesView)
        addView(inputLayout)
    }
}
