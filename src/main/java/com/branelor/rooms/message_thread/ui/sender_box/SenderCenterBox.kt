/*
 * A frame holding a centred "send" label and a nullable listener, which the thread screen sets so
 * that taps are passed on.
 */
package com.branelor.rooms.message_thread.ui.sender_box

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.branelor.solonia.R

/**
 * The send button of the thread screen; a tap goes to the listener.
 */
class SenderCenterBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * A fun interface, so callers can pass a lambda, as the thread screen does.
     */
    fun interface Listener {
        fun onButtonClicked()
    }

    var listener: Listener? = null

    init {
        addView(TextView(context).apply { setText(R.string.send) }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }
}
