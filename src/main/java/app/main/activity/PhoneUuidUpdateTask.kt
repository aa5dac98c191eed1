package app.main.activity

/**
 * The call suspends until the repository update returns, and viewModel.sku is read at the time of
 * the call.
 */
suspend fun updatePhoneUuidAndSku(
    viewModel: MainActivityViewModel,
    uuid: String
) {
    // The stored sku is sent together with the given uuid in one update.
    viewModel.schoolAppRepository.updatePhoneUuidAndSku(uuid, viewModel.sku)
}

/**
 * The coroutine that stores and registers the phone's id with the app's SKU.
 */
class PhoneUuidUpdateTask(
    private val viewModel: MainActivityViewModel,
    private val uuid: String
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * The scope is only the receiver of the task, and the work is done by updatePhoneUuidAndSku.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = updatePhoneUuidAndSku(viewModel, uuid)
}
