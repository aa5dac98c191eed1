package app.main.activity

suspend fun updatePhoneUuidAndSku(
    viewModel: MainActivityViewModel,
    uuid: String
) {
    // The stored sku is sent together with the given uuid in one update.
    viewModel.schoolAppRepository.updatePhoneUuidAndSku(uuid, viewModel.sku)
}
