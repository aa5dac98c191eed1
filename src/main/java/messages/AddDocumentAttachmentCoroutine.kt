/*
 * Only emits the chat_max_documents message event; no document is attached here.
 */
package messages

import com.branelor.rooms.message_thread.ui.MessageThreadViewModel
import com.branelor.solonia.R
import app.ui.util.Event

suspend fun MessageThreadViewModel.addDocumentAttachmentCoroutine() {
    messageEvent.emit(Event(R.string.chat_max_documents))
}
