/*
 * Holds the loaded class list, the selected class and the current room tab as state flows.
 * loadClasses refreshes the list, and selectClass also hands the class id to the header
 * interceptor.
 */
package app.classes

import app.classmodel.ChatSummary
import app.network.interceptors.WardHeaderInterceptor
import classes.ClassesAPI
import common.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import rooms.RoomTab

/**
 * The user's classes on the rooms side and the one selected; the selected class fills the
 * "[class_id]" of rooms requests.
 */
class ClassesRepository(
    private val classesAPI: ClassesAPI,
    private val wardHeaderInterceptor: WardHeaderInterceptor
) {
    val mutableClasses = MutableStateFlow<List<ChatSummary>>(emptyList())
    val classes: Flow<List<ChatSummary>> = mutableClasses

    private val mutableSelectedClass = MutableStateFlow(ChatSummary())
    val selectedClass: StateFlow<ChatSummary> = mutableSelectedClass

    private val mutableCurrentTab = MutableStateFlow(RoomTab.STREAM)
    val currentTab: StateFlow<RoomTab> = mutableCurrentTab

    fun selectClass(summary: ChatSummary) {
        // The interceptor is updated before the new value is published, so a collector that reacts
        // to the selection by sending a request already gets the new class id.
        wardHeaderInterceptor.classIdSegment = summary.id
        mutableSelectedClass.value = summary
    }

    fun setCurrentTab(tab: RoomTab) {
        mutableCurrentTab.value = tab
    }

    /**
     * Fetches the user's classes; the list is kept only on success.
     */
    suspend fun loadClasses(): Resource<List<ChatSummary>> = try {
        val response = classesAPI.getClasses()
        val body = response.body()
        // A successful response with no body counts as an error; for example, a 204 gives Error
        // with code 204. On any error the previous list stays in mutableClasses.
        if (response.isSuccessful && body != null) {
            mutableClasses.value = body
            Resource.Success(body)
        } else Resource.Error(message = response.message(), code = response.code())
    } catch (e: Exception) {
        // A code of -1 marks a failure with no HTTP response, such as a thrown exception.
        Resource.Error(message = e.message, code = -1)
    }
}
