/*
 * Fetches home data from the view model's repository, returned untyped.
 */
package app.details

class CurrentItemLoader(
    private val viewModel: PlayerViewModel
) {
    suspend fun load(): Any {
        return viewModel.repository.fetchHome()
    }
}
