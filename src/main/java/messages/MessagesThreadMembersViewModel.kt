/*
 * Holds state for the thread members screen: members starts as an empty list and is filled by
 * setThreadIdCoroutine, while roomsInfo supplies the current user's id to leave out.
 */
package messages

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.ui.util.BaseViewModel
import models.ParticipantUI
import app.messages.MessageThreadRepository
import rooms.RoomsInfoRepository

class MessagesThreadMembersViewModel(
    roomsInfoRepository: RoomsInfoRepository,
    val messagesThreadRepository: MessageThreadRepository,
    val mapper: ThreadMapper
) : BaseViewModel() {
    val roomsInfo = roomsInfoRepository.roomInfo.value
    val mutableMembers = MutableLiveData<List<ParticipantUI>>(emptyList())
    val members: LiveData<List<ParticipantUI>> = mutableMembers
}
