package com.branelor.core_ui.customviews

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text that can be collapsed to its first lines; hasMoreContent tells whether collapsing hides
 * any of it.
 */
class ExpandableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    var isCollapsed = false
        private set

    val hasMoreContent: Boolean
        get() = text.length > COLLAPSED_CHARS || text.lines().size > COLLAPSED_LINES

    fun collapse() {
        isCollapsed = true
        // Collapsed shows at most 3 lines, ending in an ellipsis.
        maxLines = COLLAPSED_LINES
        ellipsize = TextUtils.TruncateAt.END
    }

    fun expand() {
        isCollapsed = false
        // Int.MAX_VALUE lifts the line limit.
        maxLines = Int.MAX_VALUE
        ellipsize = null
    }

    companion object {
        const val COLLAPSED_LINES = 3
        const val COLLAPSED_CHARS = 150
    }
}
