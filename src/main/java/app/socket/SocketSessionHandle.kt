/*
 * Shares one SocketListener among several holders by reference count; the socket closes and the
 * events channel shuts only when the last holder releases.
 */
package app.socket

import debug.DebugLog
import kotlinx.coroutines.channels.Channel
import model.SocketEvent

class SocketSessionHandle(
    var listener: SocketListener?
) {
    var refCount: Int = 1

    val events: Channel<SocketEvent> = listener!!.events


    fun send(message: String) {
        DebugLog.log(message)
        listener?.webSocket?.send(message)
    }

    fun release(): Boolean {
        // Starting at 1, the count reaches 0 after one release per holder; the handle then drops
        // its listener, so later sends do nothing.
        refCount--
        return if (refCount == 0) {
            try {
                listener?.apply {
                    webSocket?.close(1000, null)
                    webSocket = null
                    events.close()
                }
                listener = null
                true
            } catch (e: Exception) {
                false
            }
        } else {
            false
        }
    }
}
