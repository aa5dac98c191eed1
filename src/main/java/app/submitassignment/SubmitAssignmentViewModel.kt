/*
 * Drives the screen for one assignment: loading it, showing where the user's submission stands,
 * and sending a question to its teacher. setAssignment collects the repository's result into
 * SetAssignmentCollector, which maps the response into an AssignmentUI and then derives the
 * status, the action, the title and the view-only flag from the same response. sendMessage finds
 * or creates a chat thread with the assignment's teacher, and SendMessageCollector subscribes to
 * that thread and posts the message into it. The thread id saved there is what onCleared later
 * unsubscribes from, so sending normally follows a finished load that has filled in the teacher.
 */
package app.submitassignment

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.viewModelScope
import app.assignmentdata.AssignmentResponse
import app.assignments.AssignmentsRepository
import app.attachments.AttachmentsRepository
import auth.repository.AuthRepository
import app.classes.ClassesRepository
import common.Resource
import common.orFalse
import common.resolveLinkName
import submission.ui.AssignmentSubmissionQuestionMessage
import submission.ui.AssignmentSubmissionUI
import submission.ui.MessageSubmissionHistoryUI
import submission.ui.SubmissionHistoryUI
import attachments.AttachmentModel
import app.files.AttachmentType
import app.messages.MessageThreadRepository
import app.messages.MessageThreadUtils
import rooms.RoomsInfoRepository
import app.submissions.SubmitAssignmentRepository
import chat.ThreadMessage
import chat.ChatThread
import chat.ChatParticipant
import chat.TeacherQuestion
import app.ui.util.BaseViewModel
import app.ui.util.Event
import app.ui.util.formatIsoTimestamp
import app.ui.util.formatMicrosDateOrDefault
import app.ui.util.formatMicrosTimeAmPm
import com.branelor.app.submit_assignment.AssignmentStatus
import com.branelor.app.submit_assignment.AssignmentUI
import com.branelor.app.submit_assignment.ContentUI
import com.branelor.app.submit_assignment.SubmissionUI
import com.branelor.app.submit_assignment.SubmitAction
import com.branelor.app.submit_assignment.TeacherUI
import com.branelor.solonia.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.TimeZone

/**
 * Implements data-binding Observable by holding callbacks in a PropertyChangeRegistry, while most
 * screen state is exposed as LiveData, some of it converted from StateFlows.
 */
class SubmitAssignmentViewModel constructor(
    private val application: Application,
    private val authRepository: AuthRepository,
    private val submitAssignmentRepository: SubmitAssignmentRepository,
    private val classesRepository: ClassesRepository,
    private val messageThreadRepository: MessageThreadRepository,
    private val roomsInfoRepository: RoomsInfoRepository,
    private val mapper: AssignmentMapper,
    private val attachmentsRepository: AttachmentsRepository,
    private val assignmentsRepository: AssignmentsRepository
) : BaseViewModel(), Observable {
    private val propertyCallbacks = PropertyChangeRegistry()

    /**
     * Captured at construction and replaced by a fresh read in each sendMessage call;
     * SendMessageCollector reads the id and sender fields from whatever this holds at that time.
     */
    private var roomInfo = roomsInfoRepository.roomInfo.value
    private val _hasChanges = MutableLiveData<Boolean>()
    val hasChanges: LiveData<Boolean> get() = _hasChanges
    private val _isSending = MutableLiveData<Boolean>()
    @JvmField val isSending: MutableLiveData<Boolean> = _isSending
    private val _errorMessage = MutableLiveData<Int>()
    @JvmField val errorMessage: MutableLiveData<Int> = _errorMessage
    private val _statusMessage = MutableLiveData<Int>()
    val statusMessage: LiveData<Int> get() = _statusMessage
    private val _messageSent = MutableLiveData<Int>()
    val messageSent: LiveData<Int> get() = _messageSent
    /**
     * A StateFlow, so assigning an equal AssignmentUI emits nothing new; uploadedAttachments and
     * submissionHistory are both mapped from it.
     */
    private val _assignment =
        MutableStateFlow(AssignmentUI())
    @JvmField val assignment: LiveData<AssignmentUI> = _assignment.asLiveData()
    private val _isCompleted = MutableLiveData<Boolean>()
    val isCompleted: LiveData<Boolean> get() = _isCompleted

    /**
     * Starts as the submit title and is switched to the view title by SetAssignmentCollector when
     * the user is a guardian or the submission is completed.
     */
    private val _title = MutableStateFlow(application.getString(R.string.submit_assignment))
    @JvmField val title: LiveData<String> = _title.asLiveData()
    /**
     * Exposed as the MutableLiveData itself, so observers may also write it; onMessageSent flips
     * it, giving true after the first send, false after the second, and so on.
     */
    private val _doneUndoneState = MutableLiveData<Boolean>(false)
    val doneUndoneState
        get() = _doneUndoneState
    /**
     * TurnIn until a load posts the status computed from the submission.
     */
    private val _assignmentStatus = MutableLiveData(AssignmentStatus.TurnIn)

    @JvmField val assignmentStatus: LiveData<AssignmentStatus> = _assignmentStatus
    private val _action = MutableLiveData<SubmitAction>()
    val action: LiveData<SubmitAction> get() = _action

    private val _response = MutableLiveData<String>()
    /**
     * The same object as _response, so text written through data binding is what updateHasChanges
     * compares against the saved response.
     */
    @JvmField val draftMessage = _response
    private val _comment = MutableLiveData<String>()
    val comment get() = _comment

    private val _attachments = MutableStateFlow<List<AttachmentModel>>(emptyList())
    @JvmField val attachments: LiveData<List<AttachmentModel>> = _attachments.asLiveData()
    /** Files of the submission already on the server. */
    @JvmField val uploadedAttachments: LiveData<List<AttachmentModel>> =
        _assignment.map { it.mine?.content?.attachments.orEmpty() }.asLiveData()

    /**
     * Holds the server's response text after a load; before any load it is a default
     * AssignmentSubmissionUI, so updateHasChanges compares against that default.
     */
    private var _savedSubmission = AssignmentSubmissionUI()
    private val _draft = MutableLiveData<AssignmentSubmissionQuestionMessage>()
    private val _navigationEvent = MutableLiveData<Event<Boolean>>()
    private val _submissionId = MutableLiveData<Event<String>>()
    val navigationEvent: LiveData<Event<Boolean>> get() = _navigationEvent
    val submissionId: LiveData<Event<String>> get() = _submissionId

    /**
     * Written by sendMessage, the error path and onSubmitSuccess, but not exposed to observers.
     */
    private val _isSubmitting: MutableLiveData<Boolean> = MutableLiveData(false)
    @JvmField val currentUser = authRepository.currentUser.asLiveData()

    /**
     * Minus one means no tab has been picked yet; setSelectedTab replaces it with the given
     * position unchecked.
     */
    private val _selectedTab = MutableLiveData(-1)
    val selectedTab: LiveData<Int> get() = _selectedTab

    /**
     * Empty means no thread subscription is held; SendMessageCollector stores the thread id here
     * just before subscribing.
     */
    private val _subscribedThreadId: MutableStateFlow<String> = MutableStateFlow<String>("")

    private val _viewOnly = MutableLiveData<Event<Boolean>>()
    /** Once loaded: whether the assignment is one to view (a guardian's, or turned in), not to submit. */
    val viewOnly: LiveData<Event<Boolean>> get() = _viewOnly

    /** The selected submission's history: the submission once turned in. */
    val submissionHistory: LiveData<List<SubmissionHistoryUI>> = _assignment.map { assignment ->
        listOfNotNull(assignment.mine?.takeIf { it.turnedInAt.isNotEmpty() }?.let {
            // Built only when turnedInAt is non-empty, so the list holds zero or one entry. The
            // header, date and time are joined with spaces and trimmed, so empty parts at either
            // end leave no extra spaces at the ends.
            SubmissionHistoryUI(it.id, message = MessageSubmissionHistoryUI(attachments = it.content.attachments,
                author = it.fullName, content = it.content.text, feedback = it.feedback),
                createdAt = "${it.turnedInHeader} ${it.turnedInDate} ${it.turnedInTime}".trim())
        })
    }.asLiveData()

    /** A submission was selected (its card): the screen opens its history. */
    val submissionSelected: LiveData<Event<Any>> get() = dialogEvent

    private val _dialogEvent = MutableLiveData<Event<Any>>()
    private val _submission = MutableLiveData<SubmissionUI>()
    /**
     * Declared after submissionSelected, which still works because that getter reads this field
     * only when called, after construction.
     */
    private var dialogEvent: LiveData<Event<Any>> = _dialogEvent
    val submission: LiveData<SubmissionUI> get() = _submission

    override fun onCleared() {
        // Only unsubscribes when sendMessage reached a successful thread lookup, which is the only
        // place _subscribedThreadId is set.
        if (_subscribedThreadId.value.isNotEmpty()) messageThreadRepository.unsubscribeFromThread(_subscribedThreadId.value)
    }

    /**
     * Builds a new list rather than mutating the current one, so the StateFlow sees a changed
     * value and emits it to the attachments LiveData.
     */
    fun addAttachment(attachment: AttachmentModel) {
        val list = _attachments.value.toMutableList()
        list.add(attachment)
        _attachments.value = list
    }

    /**
     * True when the response differs from the saved one, the comment is non-empty, or the
     * attachment list differs; nulls are read as an empty string or list. postValue delivers the
     * result later on the main thread.
     */
    fun updateHasChanges() {
        _hasChanges.postValue(
            _savedSubmission.response != (_response.value ?: "") ||
                    "" != (_comment.value ?: "") ||
                    _savedSubmission.attachments != (attachments.value ?: emptyList<AttachmentModel>())
        )
    }

    /**
     * Does nothing once _isCompleted holds true or the list is empty; otherwise it uploads only
     * the FILE-type attachments by id. The flow is launched in GlobalScope, so it is not cancelled
     * when this ViewModel is cleared.
     */
    fun uploadFileAttachments() {
        if (_isCompleted.value.orFalse()) return
        attachments.value?.takeIf { it.isNotEmpty() }?.let {
            attachmentsRepository
                .uploadAttachments(
                    "assignments",
                    it.filter { it.type == AttachmentType.FILE }.map { it.id }).launchIn(GlobalScope)
        }
    }

    /**
     * Marks the screen as submitting, posts the sent notice, and flips the done state; a null
     * current state stays null.
     */
    fun onMessageSent() {
        _isSubmitting.value = true
        _messageSent.postValue(R.string.message_sent)
        _doneUndoneState.postValue(_doneUndoneState.value?.not())
    }

    fun sendMessage(message: String) {
        _isSubmitting.value = true
        viewModelScope.launch {
            // Read when first needed: nothing may have loaded the user's room info yet.
            roomInfo = roomsInfoRepository.currentRoomInfo()
            // Looks up the thread for the selected class, this user and the teacher; before a load
            // sets a teacher, the participant list holds an empty string.
            messageThreadRepository.getOrCreateThread(
                classesRepository.selectedClass.value.id, roomInfo.userId,
                listOf(assignment.value?.teacher?.userId
                    ?: "")
            )
                .collect(SendMessageCollector(this@SubmitAssignmentViewModel, message))
        }
    }

    fun setAssignment(assignmentId: String) {
        // The load runs on the IO dispatcher rather than the default one. LiveData
        // fields are set from here through postValue, while the StateFlows are assigned directly.
        viewModelScope.launch(Dispatchers.IO) {
            // Each emission of the flow is handled by the collector, so a repository that emits
            // more than once redoes the whole mapping each time.
            assignmentsRepository.getAssignment(assignmentId).collect(
                SetAssignmentCollector(
                    this@SubmitAssignmentViewModel
                )
            )
        }
    }

    fun setSelectedTab(position: Int) {
        _selectedTab.value = position
    }

    /**
     * Clears the submitting flag and fires a one-shot navigation event; it must run on the main
     * thread because it sets values directly.
     */
    fun onSubmitSuccess() {
        _isSubmitting.value = false
        _navigationEvent.value = Event(true)
    }

    /**
     * Stores the chosen submission before firing the event, so an observer that reacts to the
     * event can read it; a fresh Object makes each event distinct.
     */
    fun onSubmissionSelected(submission: SubmissionUI) {
        _submission.value = submission
        _dialogEvent.value = Event(Object())
    }

    /**
     * Runs inside viewModelScope's coroutine, so it sets LiveData values directly instead of
     * posting them.
     */
    private class SendMessageCollector(
        private val viewModel: SubmitAssignmentViewModel,
        private val submissionText: String
    ) :
        FlowCollector<Resource<ChatThread>> {
        override suspend fun emit(value: Resource<ChatThread>) {
            when (value) {
                is Resource.Error -> {
                    // An error ends the submitting state and tells the user; the screen stays.
                    viewModel._isSubmitting.value = false
                    viewModel._errorMessage.value = R.string.message_not_sent
                }

                is Resource.Success -> {
                    // A success without thread data is treated as done and navigates away via
                    // onSubmitSuccess; with data, the message is sent instead.
                    value.data?.let {
                        val threadId = it.id
                        viewModel._subscribedThreadId.value = threadId
                        viewModel.messageThreadRepository.subscribeToThread(threadId, viewModel.roomInfo.id)
                        // Suspends for one second after subscribing, so sending always follows the
                        // subscription request by at least that much.
                        delay(1000)
                        val msgId = MessageThreadUtils.generateId()
                        // The sender fields come from roomInfo as re-read in sendMessage, and the
                        // teacher question pairs the loaded assignment's id with the typed text.
                        val messageRequest = ThreadMessage(
                            id = msgId,
                            threadId = threadId,
                            sentAt = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                                .time.formatIsoTimestamp(),
                            sender = with(viewModel.roomInfo) {
                                ChatParticipant(
                                    id = this.id, roomId = roomId, roomType = roomType,
                                    subdomain = subdomain, timeZone = timeZone
                                )
                            },
                            teacher = TeacherQuestion(
                                viewModel._assignment.value.id,
                                submissionText
                            ),
                            content = submissionText,
                            status = 1
                        )
                        viewModel.messageThreadRepository.sendMessage(messageRequest)
                        // Publishes the generated message id as a one-shot event once sendMessage
                        // has been called with the request.
                        viewModel._submissionId.value = Event(msgId)
                    } ?: viewModel.onSubmitSuccess()
                }

                else -> {}
            }
        }
    }

    /**
     * Runs on the IO dispatcher, so its LiveData updates use postValue while the StateFlows are
     * assigned directly.
     */
    private class SetAssignmentCollector(
        private val viewModel: SubmitAssignmentViewModel
    ) :
        FlowCollector<Resource<AssignmentResponse>> {
        override suspend fun emit(value: Resource<AssignmentResponse>) {

            when (value) {
                is Resource.Error -> {
                    // A failed load clears the sending flag and posts the loading error; all other
                    // state keeps its earlier values.
                    viewModel._isSending.postValue(false)
                    viewModel._errorMessage.postValue(R.string.loading_error)
                }

                is Resource.Success -> {
                    val assignment: AssignmentResponse = value.data
                    val mapper = viewModel.mapper
                    val dueHeader = viewModel.application.getString(R.string.due_date)
                    val createdHeader = viewModel.application.getString(R.string.created_date)
                    val turnedInHeader = viewModel.application.getString(R.string.turned_in_date)
                    // Copies only the teacher fields the screen shows into a TeacherUI.
                    val teacherUi = with(assignment.teacher) {
                        TeacherUI(
                            id,
                            userId,
                            firstName,
                            lastName,
                            photoUrl
                        )
                    }

                    // Mapped files first, followed by the attachments built from the URL list
                    val attachments = mapper.mapAttachments(assignment.files)
                        .plus(assignment.attachmentUrls.map {
                            // The mapper's fileMapper is brought into scope so its toAttachment
                            // extension applies to each URL entry.
                            with(mapper.fileMapper) {
                                it.toAttachment()
                            }
                        })

                    // The turned-in timestamp feeds three fields: a formatted date, an AM/PM time
                    // and the raw value; submissionHistory later checks that raw value for
                    // emptiness.
                    val submission = with(assignment.submission) {
                        SubmissionUI(
                            id,
                            assignmentId,
                            studentId,
                            status,
                            late,
                            completed,
                            grade,
                            points,
                            feedback,
                            gradedAt,
                            turnedInHeader,
                            formatMicrosDateOrDefault(turnedInAt),
                            formatMicrosTimeAmPm(turnedInAt),
                            turnedInAt,
                            comment,
                            with(content) {
                                ContentUI(
                                    id, text, title, description, createdAt, updatedAt, mapper.mapAttachments(files)
                                )
                            },
                            fullName = "$firstName $lastName"
                        )
                    }

                    // previousSubmissions receives the same attachmentUrls that were also turned
                    // into attachments above.
                    val result = with(assignment) {
                        AssignmentUI(
                            id = id,
                            assignmentId = assignmentId,
                            teacher = teacherUi,
                            name = name,
                            instructions = instructions,
                            engagementType = engagementType,
                            type = type,
                            attachments = attachments,
                            previousSubmissions = attachmentUrls,
                            qualifiers = qualifiers,
                            sentToUsers = sentToUsers,
                            resources = resources,
                            graded = graded,
                            dueHeader = dueHeader,
                            dueDate = formatMicrosDateOrDefault(dueDate),
                            dueTime = formatMicrosTimeAmPm(dueDate),
                            dueTimeStamp = dueTimeStamp,
                            createdHeader = createdHeader,
                            createdDate = formatMicrosDateOrDefault(createdDate),
                            createdTime = formatMicrosTimeAmPm(createdDate),
                            createdTimeStamp = createdTimeStamp,
                            requiresSubmission = requiresSubmission,
                            mine = submission
                        )
                    }

                    // Link attachments get a name from their URL; every other type keeps its
                    // fileName. Only the assignment's attachments are renamed, not the
                    // submission's own files.
                    val updated = result.copy(
                        attachments = result.attachments.map {
                            it.copy(
                                fileName =
                                if (it.type == AttachmentType.LINK) it.url.resolveLinkName()
                                else it.fileName
                            )
                        }
                    )

                    viewModel._assignment.value = updated
                    // Where the user's submission stands, for the status chip and the submit button.
                    viewModel._assignmentStatus.postValue(with(assignment.submission) {
                        // Checked in order, so the first match wins: gradedAt "x" with grade "A"
                        // gives Graded, gradedAt "x" with an empty grade gives Reviewed, and a
                        // completed and late submission with no grading gives TurnedIn, not
                        // Overdue.
                        when {
                            gradedAt.isNotEmpty() && grade.isNotEmpty() -> AssignmentStatus.Graded
                            gradedAt.isNotEmpty() -> AssignmentStatus.Reviewed
                            completed -> AssignmentStatus.TurnedIn
                            late -> AssignmentStatus.Overdue
                            else -> AssignmentStatus.TurnIn
                        }
                    })
                    // Keeps the server's id and response text as the baseline that
                    // updateHasChanges compares the draft against.
                    viewModel._savedSubmission =
                        AssignmentSubmissionUI(
                            assignment.submission.id,
                            assignment.submission.content.text
                        )

                    // Assignments that require a submission offer Submit; all others offer
                    // MarkAsDone.
                    viewModel._action.postValue(
                        if (assignment.requiresSubmission) {
                            SubmitAction.Submit
                        } else {
                            SubmitAction.MarkAsDone
                        }
                    )

                    val completed = assignment.submission.completed
                    // The guardian check reads the current user's value as it stands when the load
                    // result arrives.
                    val isGuardian = viewModel.authRepository.currentUser.value.isGuardian()
                    // A guardian never gets _isCompleted posted, so for them it keeps any earlier
                    // value, and uploadFileAttachments is not blocked by it.
                    if (!isGuardian) viewModel._isCompleted.postValue(completed)

                    // Only a non-guardian with an incomplete submission keeps the submit title; a
                    // guardian, or a completed submission, gets the view title.
                    val titleRes = if (!isGuardian && !completed) {
                        R.string.submit_assignment
                    } else {
                        R.string.view_assignment
                    }
                    viewModel._title.value = viewModel.application.getString(titleRes)
                    // Derived from the chosen title, so viewOnly is true exactly when the view
                    // title was picked.
                    viewModel._viewOnly.postValue(Event(titleRes == R.string.view_assignment))

                }

                else -> {}
            }
        }
    }

    /**
     * Callbacks are only stored and removed here; the shown code never calls the registry's notify
     * methods.
     */
    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) =
        propertyCallbacks.add(callback)

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) =
        propertyCallbacks.remove(callback)
}
