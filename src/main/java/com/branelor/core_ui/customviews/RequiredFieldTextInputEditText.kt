package com.branelor.core_ui.customviews

import android.content.Context
import android.util.AttributeSet
import com.branelor.solonia.R
import com.google.android.material.textfield.TextInputEditText

/**
 * A text field that a form marks when its content is missing or wrong.
 */
class RequiredFieldTextInputEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextInputEditText(context, attrs) {
    fun setError(error: Boolean) {
        // A null error clears TextView's error mark; true shows the required-field message.
        setError(if (error) context.getString(R.string.required_field) else null)
    }
}
