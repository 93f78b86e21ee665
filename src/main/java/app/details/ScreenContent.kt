package app.details

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.data.User
import app.tv.R

@Composable
fun appTypography(): Typography = Typography()

/**
 * Sign-in with a user name or e-mail and a password. The fields go to the view-model as typed, and
 * a refusal (a blank field, a wrong password) comes back as the error shown here.
 */
@Composable
fun LoginForm(loading: Boolean, error: String?, onLogin: (String, String) -> Unit, onClearError: () -> Unit) {
    var user by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    val userFocus = remember { FocusRequester() }
    Column(
        Modifier.fillMaxSize().padding(40.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(painterResource(2131034239), null, Modifier.size(72.dp))
        Text("ورود به حساب", color = Color.White, fontSize = 28.sp, fontWeight = FontWeight.Bold)
        OutlinedTextField(
            user, { user = it; onClearError() }, Modifier.width(420.dp).focusRequester(userFocus),
            enabled = !loading, label = { Text("ایمیل یا نام کاربری") }, singleLine = true
        )
        OutlinedTextField(
            password, { password = it; onClearError() }, Modifier.width(420.dp),
            enabled = !loading, label = { Text("رمز عبور") }, singleLine = true,
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password)
        )
        if (error != null) {
            Text(error, color = colorError, fontSize = 16.sp, textAlign = TextAlign.Center)
        }
        Button({ onLogin(user, password) }, enabled = !loading) {
            Text(if (loading) "در حال ورود…" else "ورود")
        }
    }
    LaunchedEffect(Unit) { userFocus.requestFocus() }
}

/** The player's route, drawn left to right by the root; the player joins it with its own issue. */
@Composable
fun PendingStageScreen(viewModel: PlayerViewModel, stage: EpisodeId, userState: State<TvUiState>) {
    LoadingMessage()
}

/**
 * The screen beside the navigation rail: the offline banner, the current route and its error with
 * retry. The rail widens while it has focus; its actions are ActionClickHandler's indexes.
 */
@Composable
fun MainContent(state: TvUiState, viewModel: PlayerViewModel) {
    val expanded = remember { mutableStateOf(false) }
    val connected by viewModel.stateIn.collectAsState()
    val railFocus = remember { FocusRequester() }
    var hasFocus by remember { mutableStateOf(false) }
    var askLogout by remember { mutableStateOf(false) }
    val route = state.route
    fun entry(label: String, icon: Int, selected: Boolean, index: Int) =
        RailEntry(label, icon, selected, ActionClickHandler(viewModel, expanded, index))
    val items = listOf(
        entry("خانه", R.drawable.rail_home, route == AppRoute.Home, 1),
        entry("فیلم‌ها", R.drawable.rail_movies, route == ListingKey("movie"), 3),
        entry("سریال‌ها", R.drawable.rail_series, route == ListingKey("series"), 4),
        entry("جستجو", R.drawable.rail_search, route == AppRoute.Search, 5),
        entry("فهرست من", R.drawable.rail_watchlist, route == AppRoute.Watchlist, 6),
        entry("تاریخچه", R.drawable.rail_history, route == AppRoute.History, 7),
    )
    // Back that the view-model does not take opens the rail; with the rail open it goes on to the
    // root's exit prompt.
    BackHandler(enabled = !expanded.value, onBack = ActionClickHandler(viewModel, expanded, 2))
    // When nothing here has the focus (a screen was replaced under it), the rail takes it, so that
    // the remote can go on.
    LaunchedEffect(hasFocus) { if (!hasFocus) railFocus.requestFocus() }
    Row(Modifier.fillMaxSize().onFocusChanged { hasFocus = it.hasFocus }) {
        NavigationRail(
            expanded.value, items, entry("حساب کاربری", R.drawable.rail_account, route == AppRoute.Account, 0),
            state.user, { expanded.value = true }, Modifier.focusRequester(railFocus)
        )
        Column(Modifier.weight(1f).fillMaxHeight()) {
            if (!connected) ConnectionErrorMessage()
            Box(Modifier.weight(1f)) {
                if (route == AppRoute.Account) AccountContent(state.user) { askLogout = true }
                val error = state.errorMessage
                if (error != null) {
                    ErrorState(error, { viewModel.refreshAction?.invoke() }, viewModel::clearOverlay, "خطا")
                }
            }
        }
    }
    if (askLogout) {
        modalSheet({ askLogout = false }, { askLogout = false; viewModel.logout() })
    }
}

/** The account route: the user's name and subscription, and sign-out. */
@Composable
fun AccountContent(user: User?, onLogout: () -> Unit) {
    Column(Modifier.padding(40.dp).width(420.dp), verticalArrangement = Arrangement.spacedBy(24.dp)) {
        Row { AccountStatusContent(user, user?.subscription?.active == true, false) }
        ActionButton("خروج از حساب", 2131034197, onLogout)
    }
}

/** Dialog shown when playback needs an active subscription. */
@Composable
fun SubscriptionRequiredDialog(onClick: () -> Unit) {
    DialogHost(onClick) { focusRequester ->
        Column(
            Modifier.width(620.dp).background(Color(0xFF181820), RoundedCornerShape(24.dp)).padding(36.dp),
            verticalArrangement = Arrangement.spacedBy(18.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text("اشتراک فعال لازم است", color = Color.White, fontSize = 28.sp, fontWeight = FontWeight.Bold)
            Text(
                "برای پخش فیلم‌ها و سریال‌ها باید اشتراک فعال داشته باشید. اشتراک را از وب‌سایت نمونه‌فیلم یا اپلیکیشن موبایل خریداری یا تمدید کنید، سپس دوباره پخش را بزنید.",
                color = Color(0xFFD8D8E0), fontSize = 18.sp, lineHeight = 29.sp
            )
            Text(
                "بعد از خرید نیازی به خروج از حساب نیست؛ برنامه پیش از هر پخش وضعیت اشتراک را دوباره از سرور بررسی می‌کند.",
                color = colorSubtitle, fontSize = 14.sp, lineHeight = 23.sp
            )
            Button(onClick, Modifier.focusRequester(focusRequester), content = GotItButtonText)
        }
    }
}

/** The exit prompt: onFirst stays, onSecond leaves. */
@Composable
fun dialogPopup(onFirst: () -> Unit, onSecond: () -> Unit) {
    DialogHost(onFirst) { ContentSectionWrapper(onFirst, it, onSecond, 0) }
}

/** The sign-out prompt: onFirst stays, onSecond signs out. */
@Composable
fun modalSheet(onFirst: () -> Unit, onSecond: () -> Unit) {
    DialogHost(onFirst) { ContentSectionWrapper(onFirst, it, onSecond, 1) }
}

/** A dialog window over the dimmed screen: back dismisses it, and its focus requester gets the focus. */
@Composable
private fun DialogHost(onDismiss: () -> Unit, panel: @Composable (FocusRequester) -> Unit) {
    val focusRequester = remember { FocusRequester() }
    Dialog(onDismiss, DialogProperties(usePlatformDefaultWidth = false)) {
        panel(focusRequester)
        LaunchedEffect(Unit) { focusRequester.requestFocus() }
    }
}

fun confirmPrompt(activity: Activity, shouldShowPrompt: MutableState<Boolean>) {
    shouldShowPrompt.value = false
    activity.finish()
}
