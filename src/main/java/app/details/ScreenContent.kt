package app.details

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.data.CommentItem
import app.data.Content
import app.data.ContentDetail
import app.data.ContentState
import app.data.GlobalAnnouncement
import app.data.HomeData
import app.data.ReactionResult
import app.data.User
import app.tv.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun appTypography(): Typography = Typography()

/**
 * Sign-in with a user name or e-mail and a password. The fields go to the view-model as typed, and
 * a refusal (a blank field, a wrong password) comes back as the error shown here.
 */
@Composable
fun LoginForm(loading: Boolean, error: String?, onLogin: (String, String) -> Unit, onClearError: () -> Unit) {
    // Plain remember keeps the typed fields across recompositions only. A configuration change
    // starts them empty again.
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
        // Any edit to either field clears the shown error, so a stale refusal does not stay next
        // to new input.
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
        // Both values go out untrimmed, exactly as typed.
        Button({ onLogin(user, password) }, enabled = !loading) {
            Text(if (loading) "در حال ورود…" else "ورود")
        }
    }
    // Unit runs this once, putting the remote on the user field when the form first appears.
    LaunchedEffect(Unit) { userFocus.requestFocus() }
}

/**
 * The player's route, drawn left to right by the root: back leaves it, its progress is saved and
 * its next and previous episodes load through PlaybackProgressHandler.
 */
@Composable
fun PendingStageScreen(viewModel: PlayerViewModel, episodeId: EpisodeId, uiState: State<TvUiState>) {
    // Both handlers are keyed by episodeId, so moving to another episode gives fresh handlers
    // bound to it. The cast picks which callback type each instance serves.
    PlayerScreen(
        uiState.value.player,
        uiState.value.playerStartPosition,
        { viewModel.onBackPressed() },
        remember(episodeId) { PlaybackProgressHandler(viewModel, episodeId, 0) as (Long, Long) -> Unit },
        remember(episodeId) { PlaybackProgressHandler(viewModel, episodeId, 1) as (Int, Int) -> Unit },
    )
}

/**
 * The screen beside the navigation rail: the offline banner, the current route and its error with
 * retry. The rail widens while it has focus; its actions are ActionClickHandler's indexes.
 */
@Composable
fun MainContent(state: TvUiState, viewModel: PlayerViewModel) {
    val expanded = remember { mutableStateOf(false) }
    val connected by viewModel.isConnected.collectAsState()
    val railFocus = remember { FocusRequester() }
    var hasFocus by remember { mutableStateOf(false) }
    var askLogout by remember { mutableStateOf(false) }
    val route = state.route
    val focusedItem = remember { mutableStateOf<Content?>(null) }
    val gridFocus = remember { mutableStateOf<Any?>(null) }
    // Focus entering the content collapses the rail.
    val onContentFocused = { expanded.value = false }
    fun entry(label: String, icon: Int, selected: Boolean, index: Int) =
        RailEntry(label, icon, selected, ActionClickHandler(viewModel, expanded, index))
    // The rail draws these in list order. The account entry is passed separately to
    // NavigationRail.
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
    // The offline banner promises a retry once the network is back: the current route loads again.
    var wasOffline by remember { mutableStateOf(false) }
    // wasOffline is set only by a loss of connection, so being online at start triggers no reload.
    // Each recovery reloads exactly once.
    LaunchedEffect(connected) {
        if (!connected) wasOffline = true else if (wasOffline) {
            wasOffline = false
            ActionClickHandler(viewModel, expanded, 8)()
        }
    }
    // Home draws the focused title's backdrop behind the rail and the rows.
    if (route == AppRoute.Home) BackdropContent(focusedItem.value)
    Row(Modifier.fillMaxSize().onFocusChanged { hasFocus = it.hasFocus }) {
        NavigationRail(
            expanded.value, items, entry("حساب کاربری", R.drawable.rail_account, route == AppRoute.Account, 0),
            state.user, { expanded.value = true }, Modifier.focusRequester(railFocus)
        )
        Column(Modifier.weight(1f).fillMaxHeight()) {
            if (!connected) ConnectionErrorMessage()
            Box(Modifier.weight(1f)) {
                // A details route whose detail is not loaded yet draws nothing in this box.
                when (route) {
                    AppRoute.Home -> state.home?.let {
                        homeContent(
                            it, state.appConfig?.announcement, state.continueWatching, state.watchlistPreview,
                            viewModel::openItem, { item -> focusedItem.value = item }, onContentFocused
                        )
                    }
                    is ListingKey -> listingScreen(
                        if (route.type == "series") "سریال‌ها" else "فیلم‌ها", state.list, state.listHasMore,
                        state.loadingMore, viewModel::loadMore, viewModel::openItem, onContentFocused
                    )
                    AppRoute.Search -> searchScreen(
                        state.list, state.query, state.loading, viewModel::updateSearchQuery, viewModel::openItem, onContentFocused
                    )
                    AppRoute.Watchlist -> listingScreen("فهرست من", state.list, false, false, {}, viewModel::openItem, onContentFocused)
                    AppRoute.History -> GridScreen(
                        "تاریخچه", listItemWidth, GridContent(1, state.history, viewModel::openItem, gridFocus, onContentFocused)
                    )
                    AppRoute.Account -> AccountContent(state.user) { askLogout = true }
                    is DetailKey -> state.detail?.let {
                        contentDetail(
                            it, state.contentState, state.reactions, state.comments, state.commentsOpen, state.user != null,
                            state.inWatchlist, remember(route) { ComposableLambdaFactory(viewModel, 0, route) }, viewModel::toggleWatchlist,
                            { reaction -> DeferredAction(viewModel, reaction, 0)() }, { text -> DeferredAction(viewModel, text, 2)() },
                            onContentFocused
                        )
                    }
                    else -> {}
                }
                // The error is drawn after the route's content in the same Box, so it covers the
                // content. Retry does nothing when refreshAction is null.
                val error = state.errorMessage
                if (error != null) {
                    ErrorState(error, { viewModel.refreshAction?.invoke() }, viewModel::clearOverlay, "خطا")
                }
            }
        }
    }
    // Both choices close the prompt. Only the second one also signs out.
    if (askLogout) {
        logoutPrompt({ askLogout = false }, { askLogout = false; viewModel.logout() })
    }
}

/**
 * A title's details: the hero, the info card, each season with its episodes, then the comments.
 * onWatch plays (season, episode, resume); the hero plays the last episode and starts the series
 * from the first, and resume comes from the viewer's saved progress.
 */
@Composable
fun contentDetail(
    detail: ContentDetail,
    contentState: ContentState?,
    reactions: ReactionResult,
    comments: List<CommentItem>,
    commentsOpen: Boolean,
    signedIn: Boolean,
    inWatchlist: Boolean,
    onWatch: (Any?, Any?, Any?) -> Unit,
    onWatchlistToggle: () -> Unit,
    onVote: (String) -> Unit,
    onComment: (String) -> Unit,
    onContentFocused: () -> Unit,
) {
    val commentFocused = remember { mutableStateOf<Any?>(false) }
    // Keyed by the title's id, so opening another title starts with an empty comment draft.
    val draft = remember(detail.id) { mutableStateOf("") }
    // Seasons with no episodes are dropped here. That is what makes episodes.last() and
    // episodes.first() below safe: they would throw on an empty list.
    val seasons = detail.seasons.filter { it.episodes.isNotEmpty() }
    // A missing country becomes "", which the isBlank filter below removes.
    val country = detail.taxonomies["country"].orEmpty()
    // A line with no values is dropped. For example, no genres and no country leave extras empty.
    val extras = listOf("ژانر" to detail.genres, "کشور" to listOf(country).filterNot { it.isBlank() })
        .filter { it.second.isNotEmpty() }
    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(horizontal = 40.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        content = DetailColumnContent(
            extras, detail, contentState?.progress != null, onWatch, contentState?.progress, onContentFocused,
            seasons.lastOrNull(), seasons.lastOrNull()?.episodes?.last(), seasons.firstOrNull(),
            seasons.firstOrNull()?.episodes?.first(), inWatchlist, onWatchlistToggle, reactions, onVote, contentState,
            commentsOpen, signedIn, comments, commentFocused, draft, onComment
        )
    )
}

/** A one-line text field with its label; a disabled field takes no input. */
@Composable
fun textInputField(value: String, onValueChange: (String) -> Unit, label: String, enabled: Boolean = true) {
    OutlinedTextField(value, onValueChange, enabled = enabled, label = { Text(label) }, singleLine = true)
}

/** A chip of the details hero; the highlighted one (the IMDb rating) is drawn in IMDb's yellow. */
@Composable
fun tagLabel(text: String, highlighted: Boolean = false) {
    Text(
        text,
        Modifier.background(if (highlighted) Color(0xFFF5C518) else Color.White.copy(alpha = 0.12f), RoundedCornerShape(8.dp))
            .padding(horizontal = 12.dp, vertical = 6.dp),
        color = if (highlighted) Color.Black else Color.White,
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
    )
}

/** One titled line of the details info card: the title, then its values. */
@Composable
fun DetailInfoSection(title: String, items: List<*>) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(title, color = colorSubtitle, fontSize = 15.sp)
        // Values are joined with the Arabic comma and shown through toString.
        Text(items.joinToString("، "), color = Color.White, fontSize = 15.sp)
    }
}

/**
 * One comment: its author, its date and its text; a highlighted card is drawn lighter. The card
 * takes the focus, so that the remote can go down through the comments.
 */
@Composable
fun commentCard(comment: CommentItem, highlighted: Boolean = false) {
    var focused by remember { mutableStateOf(false) }
    Column(
        Modifier.fillMaxWidth()
            .onFocusChanged { focused = it.isFocused }
            .focusable()
            .background(Color.White.copy(alpha = if (highlighted) 0.12f else 0.05f), RoundedCornerShape(12.dp))
            .border(2.dp, if (focused) Color.White else Color.Transparent, RoundedCornerShape(12.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            Text(comment.author.name, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Bold)
            // take(10) keeps at most the first ten characters, which is the date part when
            // createdAt is an ISO-8601 date-time. A shorter string is shown whole.
            Text(comment.createdAt.take(10), color = colorSubtitle, fontSize = 13.sp)
        }
        Text(comment.content, color = Color(0xFFD4D4DD), fontSize = 15.sp, lineHeight = 24.sp)
    }
}

/** Trailing space so the last item of the details is not pinned against the bottom edge. */
val detailsBottomSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(34.dp))
}

/**
 * Home: the focused title's info, the announcement, then one row per section that has titles. Rows
 * above the current one are not drawn, so the current row is always at the top of the list; up
 * from the first row goes back to the announcement.
 */
@Composable
fun homeContent(
    home: HomeData,
    announcement: GlobalAnnouncement?,
    continueWatching: List<Content>,
    watchlistPreview: List<Content>,
    onOpen: (Content) -> Unit,
    onFocusedItem: (Content) -> Unit,
    onContentFocused: () -> Unit,
) {
    // Empty sections are filtered out before indexing, so rows, focus requesters and keys all use
    // the same dense indexes. Every section that is not a Catalog must be a ContinueHistory, or
    // the cast throws.
    val sections = remember(home, continueWatching, watchlistPreview) {
        listOf(
            Catalog("featured", "پیشنهاد ویژه", home.featured, true),
            ContinueHistory(continueWatching),
            Catalog("watchlist", "فهرست من", watchlistPreview, false),
            Catalog("latest_movies", "تازه‌ترین فیلم‌ها", home.latestMovies, false),
            Catalog("latest_series", "تازه‌ترین سریال‌ها", home.latestSeries, false),
            Catalog("trending", "پربیننده‌ها", home.trending, false),
            Catalog("trailers", "تریلرها", home.trailers, true),
        ).filter { (if (it is Catalog) it.items else (it as ContinueHistory).items).isNotEmpty() }
    }
    // A new home resets the selection to its first featured title, or to null when there is none.
    val selected = remember(home) { mutableStateOf(home.featured.firstOrNull()) }
    // -1 draws every row. The value is reset whenever the sections change, because an old row
    // index may no longer match.
    val currentRow = remember(sections) { mutableIntStateOf(-1) }
    // One requester per section, read by PlaylistContent at the same index.
    val rowFocus = remember(sections) { List(sections.size) { FocusRequester() } }
    val announcementFocus = remember { FocusRequester() }
    val scope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    // A null selection is not reported, so the backdrop keeps the last title.
    LaunchedEffect(selected.value) { selected.value?.let(onFocusedItem) }
    Column(Modifier.fillMaxSize().padding(horizontal = 24.dp, vertical = 20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        ItemInfoPanel(selected.value)
        if (announcement != null && announcement.enabled) {
            val toFirstRow = NonEmptyListAction(sections, scope, currentRow, listState, rowFocus, 0)
            AnnouncementBanner(
                announcement,
                Modifier.focusRequester(announcementFocus)
                    .onKeyEvent { if (it.type == KeyEventType.KeyDown && it.key == Key.DirectionDown) { toFirstRow(); true } else false }
                    .focusable()
            )
        }
        LazyColumn(Modifier.weight(1f), listState) {
            items(sections.size, { sections[it].key }) { index ->
                PlaylistContent(index, sections, selected, onContentFocused, sections, currentRow, scope, listState, rowFocus, announcementFocus, onOpen)
            }
        }
    }
}

/** Moves the home list to row index and focuses its first card; an index out of range does nothing. */
fun scrollToPage(
    rows: List<*>, scope: CoroutineScope, currentRow: MutableIntState, listState: LazyListState, rowFocus: List<FocusRequester>, index: Int
) {
    // For example, with 3 rows an index of 3 or -1 returns here and nothing changes.
    if (index !in rows.indices) return
    // The row is set before the scroll starts, so the rows above it stop drawing and the target
    // row moves to the top.
    currentRow.intValue = index
    scope.launch { DelayedListItemCoroutine(listState, rowFocus, index) }
}

/** The app config's announcement: its title and message, on a colour that tells its severity. */
@Composable
fun AnnouncementBanner(announcement: GlobalAnnouncement, modifier: Modifier) {
    var focused by remember { mutableStateOf(false) }
    Column(
        modifier.onFocusChanged { focused = it.isFocused }
            .semantics(mergeDescendants = true) {}
            .fillMaxWidth()
            .background(if (announcement.severity == "info") Color(0xFF1D3557) else colorErrorDark, RoundedCornerShape(14.dp))
            .border(if (focused) 2.dp else 1.dp, Color.White.copy(alpha = if (focused) 1f else 0.12f), RoundedCornerShape(14.dp))
            .padding(horizontal = 18.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Text(announcement.title, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold, maxLines = 1)
        Text(announcement.message, color = Color.White.copy(alpha = 0.8f), fontSize = 13.sp, maxLines = 2)
    }
}

/**
 * A movie or series listing (also the watchlist): the title and a grid that asks for the next page
 * when its last card is drawn.
 */
@Composable
fun listingScreen(
    title: String,
    items: List<Content>,
    hasMore: Boolean,
    loadingMore: Boolean,
    onLoadMore: () -> Unit,
    onOpen: (Content) -> Unit,
    onContentFocused: () -> Unit,
) {
    val focused = remember { mutableStateOf<Any?>(null) }
    // A next-page request is offered only while none is loading, so reaching the last card again
    // during a load does not ask twice.
    GridScreen(title, cardWidth, EpisodeGridContent(items, true, hasMore && !loadingMore, onLoadMore, onOpen, focused, onContentFocused))
}

/** Search: the query is sent once it has two or more characters; the results show below it. */
@Composable
fun searchScreen(
    items: List<Content>,
    query: String,
    loading: Boolean,
    onSearch: (String) -> Unit,
    onOpen: (Content) -> Unit,
    onContentFocused: () -> Unit,
) {
    // Seeded from query only on first composition, so a later query from the view-model does not
    // overwrite what is being typed.
    val text = remember { mutableStateOf(query) }
    val fieldFocused = remember { mutableStateOf<Any?>(false) }
    val focused = remember { mutableStateOf<Any?>(null) }
    Column(Modifier.fillMaxSize().padding(horizontal = 24.dp, vertical = 20.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
        BasicTextField(
            text.value, { text.value = it },
            Modifier.fillMaxWidth()
                .onFocusChanged(ValueSetter(onContentFocused, fieldFocused, 1))
                .background(colorSurface, RoundedCornerShape(12.dp))
                .border(2.dp, if (fieldFocused.value == true) Color.White else Color.Transparent, RoundedCornerShape(12.dp))
                .padding(16.dp),
            textStyle = TextStyle(color = Color.White, fontSize = 16.sp),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = { NonBlankTextAction(loading, onSearch, text).invoke() }),
            singleLine = true,
            cursorBrush = SolidColor(Color.White),
            decorationBox = searchFieldDecoration(text),
        )
        LazyVerticalGrid(
            GridCells.Adaptive(cardWidth),
            horizontalArrangement = Arrangement.spacedBy(11.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
            content = GridContent(0, items, onOpen, focused, onContentFocused)
        )
    }
}

/** A route's title over a grid of cells at least cell wide. */
@Composable
fun GridScreen(title: String, cell: Dp, content: LazyGridScope.() -> Unit) {
    Column(Modifier.fillMaxSize().padding(horizontal = 24.dp, vertical = 20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(title, color = Color.White, fontSize = 24.sp, fontWeight = FontWeight.Bold)
        LazyVerticalGrid(
            GridCells.Adaptive(cell),
            horizontalArrangement = Arrangement.spacedBy(11.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
            content = content
        )
    }
}

/** The account route: the user's name and subscription, and sign-out. */
@Composable
fun AccountContent(user: User?, onLogout: () -> Unit) {
    Column(Modifier.padding(40.dp).width(420.dp), verticalArrangement = Arrangement.spacedBy(24.dp)) {
        // The subscription counts as active only when it is explicitly true. A missing user or
        // subscription counts as inactive.
        Row { AccountStatusContent(user, user?.subscription?.active == true, false) }
        ActionButton("خروج از حساب", 2131034197, onLogout)
    }
}

/** Dialog shown when playback needs an active subscription. */
@Composable
fun SubscriptionRequiredDialog(onClick: () -> Unit) {
    // The button's action also dismisses the dialog, so back and the button act the same.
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
fun exitPrompt(onFirst: () -> Unit, onSecond: () -> Unit) {
    DialogHost(onFirst) { ContentSectionWrapper(onFirst, it, onSecond, 0) }
}

/** The sign-out prompt: onFirst stays, onSecond signs out. */
@Composable
fun logoutPrompt(onFirst: () -> Unit, onSecond: () -> Unit) {
    DialogHost(onFirst) { ContentSectionWrapper(onFirst, it, onSecond, 1) }
}

/** A dialog window over the dimmed screen: back dismisses it, and its focus requester gets the focus. */
@Composable
private fun DialogHost(onDismiss: () -> Unit, panel: @Composable (FocusRequester) -> Unit) {
    val focusRequester = remember { FocusRequester() }
    // Turning off the platform width lets each panel set its own width, such as 580 or 620 dp.
    Dialog(onDismiss, DialogProperties(usePlatformDefaultWidth = false)) {
        panel(focusRequester)
        // Focus is requested inside the dialog, after the panel has attached the requester. A
        // request made before it is attached throws IllegalStateException.
        LaunchedEffect(Unit) { focusRequester.requestFocus() }
    }
}

fun confirmPrompt(activity: Activity, shouldShowPrompt: MutableState<Boolean>) {
    // The prompt is hidden before the activity finishes.
    shouldShowPrompt.value = false
    activity.finish()
}
