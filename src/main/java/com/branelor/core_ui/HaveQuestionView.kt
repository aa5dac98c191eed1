package com.branelor.core_ui

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.branelor.solonia.R

/**
 * Asks the teacher a question: a text field and a button that hands the non-blank text to onSend
 * and clears the field.
 */
class HaveQuestionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    var onSend: ((String) -> Unit)? = null

    val questionInput = EditText(context).apply { setHint(R.string.have_question_hint) }

    init {
        orientation = HORIZONTAL
        // Zero width with weight 1 lets the field take all the width the button leaves.
        addView(questionInput, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(Button(context).apply {
            setText(R.string.send)
            setOnClickListener {
                val text = questionInput.text.toString()
                // Empty or whitespace-only text sends nothing and stays in the field.
                if (text.isNotBlank()) {
                    onSend?.invoke(text)
                    // The field is cleared after onSend, even when no listener is set.
                    questionInput.text.clear()
                }
            }
        })
    }
}
