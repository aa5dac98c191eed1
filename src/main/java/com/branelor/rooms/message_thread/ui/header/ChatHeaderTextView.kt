package com.branelor.rooms.message_thread.ui.header

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.branelor.rooms.message_thread.ui.models.ThreadUI

/**
 * The thread screen's header: the names of the thread's participants. The binding sets the thread,
 * then the count of names to show (0: all), the rest shown as "+n".
 */
class ChatHeaderTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    /**
     * Setting the thread alone changes no text; the text is built only when the count arrives.
     */
    @JvmField
    var thread: ThreadUI? = null

    /**
     * count is how many names to show; 0 or less shows all. For example, 5 names with count 3
     * gives "A, B, C +2".
     */
    override fun setTextAppearance(count: Int) {
        // With no thread the text is empty.
        val names = thread?.participants.orEmpty().map { it.fullName }
        val shown = if (count > 0) names.take(count) else names
        val rest = names.size - shown.size
        text = shown.joinToString(", ") + if (rest > 0) " +$rest" else ""
    }
}
