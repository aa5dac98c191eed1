/*
 * Shows a placeholder list: a RecyclerView filled by ProgressAdapter with a set number of copies
 * of one item layout, inside a shimmer container. The item layout and count come from XML
 * attributes, and setAdapterView swaps the layout while keeping the count. The shimmer runs only
 * while the view is set VISIBLE.
 */
package com.branelor.core_ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.branelor.solonia.R
import com.facebook.shimmer.ShimmerFrameLayout

import adapters.ProgressAdapter

class WaitListProgress(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0) {

    /**
     * The default of 5 is replaced by the attribute value in init and reused by setAdapterView.
     */
    private var itemCount = 5

    /**
     * This stays null if the inflated layout has no shimmer_view_container, which is why every
     * call on it uses a safe call.
     */
    var shimmerContainer : ShimmerFrameLayout?=null

    init {
        View.inflate(context, R.layout.progres_indicator_list, this)
        val a = context.obtainStyledAttributes(attrs, R.styleable.WaitListProgress)
        try {
            shimmerContainer = findViewById(R.id.shimmer_view_container)
            // If no item layout attribute is given, a platform two-line list item is used.
            val itemRes =
                a.getResourceId(
                    R.styleable.WaitListProgress_progressItemLayout,
                    android.R.layout.simple_expandable_list_item_2
                )
            itemCount = a.getInt(R.styleable.WaitListProgress_progressItemCount, 5)
            findViewById<RecyclerView>(R.id.progress_element_list)?.apply {
                adapter = ProgressAdapter(
                    itemRes,
                    itemCount
                )
                // Suppressing layout keeps the RecyclerView from running layout and scroll
                // requests, so the placeholder rows stay where they are.
                suppressLayout(true)
            }
        } finally {
            a.recycle()
        }
    }

    /**
     * This builds a fresh adapter each time and keeps the item count read in init.
     */
    fun setAdapterView(@LayoutRes layoutId : Int) {
        findViewById<RecyclerView>(R.id.progress_element_list)?.apply {
            adapter = ProgressAdapter(
                layoutId,
                itemCount
            )
            suppressLayout(true)
        }
    }

    /**
     * Any value other than VISIBLE, whether INVISIBLE or GONE, stops the shimmer.
     */
    override fun setVisibility(visibility: Int) {
        if (visibility == View.VISIBLE)
        {
                shimmerContainer?.startShimmer()
        }
        else
        {
            shimmerContainer?.stopShimmer()
        }

        super.setVisibility(visibility)
    }
}
