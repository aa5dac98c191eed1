package messages

import androidx.lifecycle.viewModelScope
import com.branelor.rooms.message_thread.ui.MessageThreadViewModel
import com.branelor.solonia.R
import app.ui.util.Event
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import common.Resource

suspend fun MessageThreadViewModel.createAndSendChatThreadCoroutine(messageText: String) {
    // Uses the currently selected class and participants. Later selection changes do not affect
    // this request.
    messagesThreadRepository.createChatThread(classRepository.selectedClass.value.id, selectedParticipants.value.map {
        it.id
    }).collect {
        if (it is Resource.Success) {
            val chatThread = it.data
            isLoading.emit(false)
            setThread(mapper.toThreadUI(chatThread))
            // Short pause before sending the first message to the new thread
            delay(500L)
            viewModelScope.launch {
                sendMessage(messageText = messageText)
            }
        }
        if (it is Resource.Error) {
            // On error, isLoading is reset so that Send can be tried again, and the banner is shown.
            isLoading.emit(false)
            messageEvent.emit(Event(R.string.error_create_thread_banner_content))
        }
    }
}
