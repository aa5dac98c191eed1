package app.submitassignment

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The submit button's work, launched in the view model's scope: the new files are handed to the
 * assignments context.
 */
class UploadFileAttachmentsCoroutine(
    private val viewModel: SubmitAssignmentViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : (CoroutineScope, Continuation<*>) -> Any? {
    /**
     * Calls the upload directly and returns Unit, so this block never suspends.
     */
    override fun invoke(scope: CoroutineScope, continuation: Continuation<*>): Any? {
        viewModel.uploadFileAttachments()
        return Unit
    }
}
