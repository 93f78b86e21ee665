package app.details

/**
 * Runs the client's refresh and returns its result.
 */
suspend fun PlayerViewModel.refreshTask() = apiClient.fetchHome()
