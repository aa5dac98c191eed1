/*
 * A vertical list of text rows built from names. collapse hides every row after the first
 * COLLAPSED_ROWS and expand shows them all; isCollapsed is kept so that setItems applies the same
 * state to new rows.
 */
package com.branelor.attachments.expandable_attachment_list

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The names of a post's attachments, one a row; collapsed it shows the first rows only.
 */
class ExpandableAttachmentList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    var isCollapsed = false
        private set

    /**
     * True with three or more rows, since COLLAPSED_ROWS is 2.
     */
    val hasMoreContent: Boolean
        get() = childCount > COLLAPSED_ROWS

    init {
        orientation = VERTICAL
    }

    fun setItems(names: List<String>) {
        removeAllViews()
        names.forEach { addView(TextView(context).apply { text = it }) }
        if (isCollapsed) collapse()
    }

    fun collapse() {
        isCollapsed = true
        // With five rows, rows 0 and 1 stay visible and rows 2 to 4 are gone.
        for (i in 0 until childCount) getChildAt(i).visibility = if (i < COLLAPSED_ROWS) VISIBLE else GONE
    }

    fun expand() {
        isCollapsed = false
        for (i in 0 until childCount) getChildAt(i).visibility = VISIBLE
    }

    companion object {
        const val COLLAPSED_ROWS = 2
    }
}
