/*
 * Signs a user in from typed credentials, then clears navigation, loads the screen data and emits
 * a success message.
 */
package app.details

import kotlinx.coroutines.coroutineScope

class LoginTask(
    private val username: String,
    private val password: String,
    private val viewModel: PlayerViewModel,
) {
    suspend operator fun invoke() {
        // Blank input fails here through require, before any network call, with an
        // IllegalArgumentException carrying the message.
        require(username.isNotBlank()) { "ایمیل یا نام کاربری را وارد کنید." }
        require(password.isNotBlank()) { "رمز عبور را وارد کنید." }
        val user = viewModel.repository.login(username.trim(), password)
        viewModel.backStack.clear()
        // Load the screen data for the signed-in user before reporting success.
        coroutineScope { ScreenDataLoader(user, viewModel).load() }
        viewModel.eventChannel.emit("ورود با موفقیت انجام شد")
    }
}
