/*
 * Header text view that shows the alias it is given, replacing its text on each
 * setOrganizationAlias call.
 */
package com.branelor.core_ui.customviews

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The main screen's header: the selected organization's alias.
 */
class OrganizationHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    fun setOrganizationAlias(alias: String) {
        text = alias
    }
}
