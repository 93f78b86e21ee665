package app.details

class ActionTask(
    private val viewModel: MainViewModel,
    private val item: Content,
) {
    /**
     * The result is untyped; failures propagate to the caller.
     */
    suspend operator fun invoke(): Any? =
        viewModel.apiClient.fetchContentDetails(item.contentId, item.type)
}
