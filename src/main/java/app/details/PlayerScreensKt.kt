/*
 * Builds a TV-style, D-pad-driven video player in Compose around a Media3 ExoPlayer, with a seek
 * bar and a side panel for quality, subtitles and episodes. PlayerScreen keeps its playback state
 * in remembered Compose state. A DisposableEffect creates the player and releases it again
 * whenever the source, subtitle or retry counter changes, and LaunchedEffect loops poll the live
 * player to feed the seek bar and report progress. The buttons and rows below each track their own
 * focus flag and turn white with black content while focused, so the D-pad position is visible.
 * Helper functions derive subtitle MIME types from URLs or content, convert marker times, format
 * times and apply the screen's state changes to raw state holders.
 */
@file:JvmName("PlayerScreensKt")

package app.details

import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.data.Episode
import app.data.PlayerData
import app.data.Quality
import app.data.Season
import java.util.Locale
import java.util.regex.Pattern
import kotlinx.coroutines.delay
import okhttp3.OkHttpClient

/**
 * A pill button with an icon and a label. Its background follows a fixed priority: disabled beats
 * focused, focused beats accent, and accent beats selected.
 */
@Composable
fun IconLabelButton(
    icon: Int,
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    selected: Boolean = false,
    accent: Boolean = false,
) {
    // Each button instance has its own flag, and only the onFocusChanged modifier below sets it.
    // It starts false, so a button first draws unfocused until the focus system reports otherwise.
    var focused by remember { mutableStateOf(false) }
    // The order of the branches decides the look. A disabled button never shows the focus
    // background, and a focused one hides the accent and selected colours. For example, a button
    // that is enabled, focused and accent gets plain white.
    val background = if (!enabled) {
        Color.White.copy(alpha = 0.06f)
    } else if (focused) {
        Color.White
    } else if (accent) {
        colorError
    } else if (selected) {
        Color.White.copy(alpha = 0.18f)
    } else {
        Color.Black.copy(alpha = 0.48f)
    }
    // Focus is checked before enabled, so content turns black on the white focused background.
    // Otherwise a dimmed white marks a disabled button.
    val contentColor = if (focused) {
        Color.Black
    } else if (enabled) {
        Color.White
    } else {
        Color.White.copy(alpha = 0.32f)
    }
    val shape = RoundedCornerShape(12.dp)
    // onFocusChanged sits before clickable in the chain, so it observes the focus target that
    // clickable adds. clip comes before background and border so that both follow the rounded
    // shape. The border grows from 1dp to 2dp on focus.
    Row(
        modifier = modifier
            .onFocusChanged { focused = it.isFocused }
            .clip(shape)
            .background(background)
            .border(
                if (focused) 2.dp else 1.dp,
                if (focused) Color.White else Color.White.copy(alpha = if (selected) 0.3f else 0.13f),
                shape
            )
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon takes the same tint as the label, so it follows the focus and enabled state.
        // The text beside it carries the meaning, so the icon has no description.
        Image(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            colorFilter = ColorFilter.tint(contentColor)
        )
        Text(label, color = contentColor, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
    }
}

/**
 * Builds a title and a bullet-separated detail line for one episode, and leaves the drawing, focus
 * and selected styling to OptionRow.
 */
@Composable
fun EpisodeRow(season: Int, episode: Episode, selected: Boolean, onClick: () -> Unit) {
    // A blank subtitle URL means the subtitle marker is left out of the detail line.
    val noSubtitle = episode.subtitle.isBlank()
    var title = episode.label
    // When the episode label is blank, the title becomes a fixed prefix followed by the episode
    // number.
    if (title.isBlank()) {
        title = "\u0642\u0633\u0645\u062a " + episode.episode
    }
    // The details always start with the season and episode numbers. The quality count is added
    // only when the list is non-empty; for example, three qualities append " • 3" followed by a
    // fixed word. The subtitle marker comes last.
    val details = buildString {
        append("\u0641\u0635\u0644 " + season + " \u2022 \u0642\u0633\u0645\u062a " + episode.episode)
        if (episode.qualities.isNotEmpty()) {
            append(" \u2022 " + episode.qualities.size + " \u06a9\u06cc\u0641\u06cc\u062a")
        }
        if (!noSubtitle) {
            append(" \u2022 \u0632\u06cc\u0631\u0646\u0648\u06cc\u0633")
        }
    }
    OptionRow(title, details, selected, onClick)
}

/**
 * A text-only overlay button. Unlike IconLabelButton it has no disabled state and keeps a 2dp
 * border at all times, changing only the border colour. The caller's modifier comes first, so an
 * alignment, padding or focusRequester passed in applies to this button's clickable focus target.
 */
@Composable
fun PlayerTextButton(message: String, modifier: Modifier, onClick: () -> Unit) {
    var focused by remember { mutableStateOf(false) }
    val shape = RoundedCornerShape(12.dp)
    Row(
        modifier = modifier
            .onFocusChanged { focused = it.isFocused }
            .clip(shape)
            .background(if (focused) Color.White else Color(0xE61A1A1F))
            .border(2.dp, if (focused) Color.White else Color.White.copy(alpha = 0.22f), shape)
            .clickable(onClick = onClick)
            .padding(horizontal = 20.dp, vertical = 13.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            message,
            color = if (focused) Color.Black else Color.White,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * A full-width selectable row for the side panel. It shows a title and an optional description on
 * the start side, and a fixed resource icon at the end when selected.
 */
@Composable
fun OptionRow(title: String, description: String, selected: Boolean, onClick: () -> Unit) {
    var focused by remember { mutableStateOf(false) }
    val shape = RoundedCornerShape(14.dp)
    // Focus wins over selection for the background, so a focused selected row looks like any
    // focused row. Only the trailing icon still marks it as selected.
    val background = if (focused) {
        Color.White
    } else if (selected) {
        colorError.copy(alpha = 0.3f)
    } else {
        Color.White.copy(alpha = 0.055f)
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .onFocusChanged { focused = it.isFocused }
            .clip(shape)
            .background(background)
            .border(
                if (focused) 2.dp else 1.dp,
                if (focused) Color.White else if (selected) colorError.copy(alpha = 0.72f) else Color.White.copy(alpha = 0.08f),
                shape
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text column the remaining width. Long titles then ellipsize instead
        // of pushing the trailing icon out of the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                title,
                color = if (focused) Color.Black else Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // A blank description draws neither the spacer nor the second line. The quality and
            // subtitle lists pass "" to get single-line rows.
            if (!description.isBlank()) {
                Spacer(Modifier.height(3.dp))
                Text(
                    description,
                    color = if (focused) Color.Black.copy(alpha = 0.65f) else colorSubtitle,
                    fontSize = 12.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
        // The icon appears only on the selected row, and its tint follows focus.
        if (selected) {
            Image(
                painter = painterResource(2131034217),
                contentDescription = null,
                modifier = Modifier.size(22.dp),
                colorFilter = ColorFilter.tint(if (focused) Color.Black else Color.White)
            )
        }
    }
}

/**
 * A chip for one season in the episodes panel. Its background priority is focus, then selection,
 * then a faint default, and the border brightens for either focus or selection.
 */
@Composable
fun SeasonTab(season: Season, selected: Boolean, onClick: () -> Unit) {
    var focused by remember { mutableStateOf(false) }
    val shape = RoundedCornerShape(10.dp)
    Box(
        modifier = Modifier
            .onFocusChanged { focused = it.isFocused }
            .clip(shape)
            .background(if (focused) Color.White else if (selected) colorError else Color.White.copy(alpha = 0.08f))
            .border(1.dp, Color.White.copy(alpha = if (!selected && !focused) 0.1f else 0.42f), shape)
            .clickable(onClick = onClick)
            .padding(horizontal = 15.dp, vertical = 10.dp)
    ) {
        // A blank season name falls back to a fixed prefix plus the season number. The panel
        // heading uses the same rule.
        Text(
            if (season.name.isBlank()) "\u0641\u0635\u0644 " + season.season else season.name,
            color = if (focused) Color.Black else Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}

/**
 * A circular icon button with a caption underneath. When large is set it uses a 74dp circle and a
 * 34dp icon; otherwise 56dp and 27dp. Focus and clicks sit on the whole column, so the caption is
 * part of the target.
 */
@Composable
fun RoundIconButton(
    icon: Int,
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    large: Boolean = false,
) {
    var focused by remember { mutableStateOf(false) }
    val size = if (large) 74.dp else 56.dp
    Column(
        modifier = modifier
            .onFocusChanged { focused = it.isFocused }
            .clickable(onClick = onClick),
        verticalArrangement = Arrangement.spacedBy(7.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The focus scale is applied in graphicsLayer, so the circle grows by 8% when drawn
        // without changing layout, and neighbouring buttons do not shift when focus moves.
        Box(
            modifier = Modifier
                .size(size)
                .graphicsLayer {
                    val scale = if (focused) 1.08f else 1f
                    scaleX = scale
                    scaleY = scale
                }
                .clip(CircleShape)
                .background(if (focused) Color.White else Color.Black.copy(alpha = 0.52f))
                .border(
                    if (focused) 3.dp else 1.dp,
                    if (focused) Color.White else Color.White.copy(alpha = 0.24f),
                    CircleShape
                ),
            contentAlignment = Alignment.Center
        ) {
            // Here the label is also given as contentDescription, because the icon is the main
            // visual.
            Image(
                painter = painterResource(icon),
                contentDescription = label,
                modifier = Modifier.size(if (large) 34.dp else 27.dp),
                colorFilter = ColorFilter.tint(if (focused) Color.Black else Color.White)
            )
        }
        Text(
            label,
            color = if (focused) Color.White else Color.White.copy(alpha = 0.72f),
            fontSize = 12.sp,
            fontWeight = if (focused) FontWeight.SemiBold else FontWeight.Medium
        )
    }
}

/**
 * Full-screen player for one PlayerData. State that belongs to one title and episode is keyed on
 * data.id, season and episode, so opening another episode resets position, duration, flags and
 * selections. Plain remembers, such as the player, the controls and the open panel, carry across.
 * onProgress receives (positionMs, durationMs), and onEpisode receives (season, episode).
 */
@Composable
fun PlayerScreen(
    data: PlayerData?,
    startPositionMs: Long,
    onBack: () -> Unit,
    onProgress: (Long, Long) -> Unit,
    onEpisode: (Int, Int) -> Unit,
) {
    // Null data shows a loading message and returns before any player state is created.
    if (data == null) {
        LoadingMessage("\u062f\u0631 \u062d\u0627\u0644 \u0622\u0645\u0627\u062f\u0647\u200c\u0633\u0627\u0632\u06cc \u067e\u062e\u0634\u2026")
        return
    }
    val seasonNumber = data.season
    val episodeNumber = data.episode
    val context = LocalContext.current
    val rootFocus = remember { FocusRequester() }
    val qualityFocus = remember { FocusRequester() }

    // Subtitle tracks: the title's own file, the current episode's file, then matching extra subtitles, without duplicate URLs.
    val subtitleTracks = remember(data) {
        // On an extra subtitle, a season or episode of 0 matches any season or episode, and a null
        // current number accepts every entry. For example, while playing S2E5, an entry with
        // season 0 and episode 5 is kept and one with season 3 is dropped. Entries with blank URLs
        // are dropped, and blank labels get a fixed default label.
        val extra = data.subtitles
            .filter { sub ->
                (seasonNumber == null || sub.season == 0 || sub.season == seasonNumber) &&
                    (episodeNumber == null || sub.episode == 0 || sub.episode == episodeNumber) &&
                    !sub.url.isBlank()
            }
            .map { sub ->
                PlayerSubtitle(sub.url, if (!sub.label.isBlank()) sub.label else "\u0641\u0627\u0631\u0633\u06cc")
            }
        // Looks up the current episode's own subtitle URL. A missing season or episode yields "",
        // which adds no track.
        val episodeSubtitle = data.seasons
            .firstOrNull { it.season == seasonNumber }
            ?.episodes
            ?.firstOrNull { it.episode == episodeNumber }
            ?.subtitle ?: ""
        // distinctBy keeps the first occurrence. When the same URL appears in several sources, the
        // label from the earlier source wins.
        buildList {
            if (!data.subtitle.isBlank()) {
                add(PlayerSubtitle(data.subtitle, "\u0641\u0627\u0631\u0633\u06cc"))
            }
            if (!episodeSubtitle.isBlank()) {
                add(PlayerSubtitle(episodeSubtitle, "\u0632\u06cc\u0631\u0646\u0648\u06cc\u0633 \u0642\u0633\u0645\u062a"))
            }
            addAll(extra)
        }.distinctBy { it.url }
    }

    // The initial quality is the first source whose label contains "1080", otherwise "720",
    // otherwise "480", and otherwise the first source. For example, labels ["480p", "720p"] give
    // "720p". An empty source list gives null, which the error branch below handles.
    var selectedQuality by remember(data.id, seasonNumber, episodeNumber) {
        val qualities = data.playSources
        val preferred = listOf("1080", "720", "480").firstNotNullOfOrNull { label ->
            qualities.firstOrNull { it.label.contains(label) }
        }
        mutableStateOf(preferred ?: qualities.firstOrNull())
    }
    // The state object itself is kept, so that loadSubtitleTask can be handed it. The delegate
    // below reads and writes the same object.
    val selectedSubtitleState = remember(data.id, seasonNumber, episodeNumber) {
        mutableStateOf(subtitleTracks.firstOrNull())
    }
    var selectedSubtitle by selectedSubtitleState
    // Subtitles start switched on only when at least one track exists.
    var subtitlesEnabled by remember(data.id, seasonNumber, episodeNumber) {
        mutableStateOf(subtitleTracks.isNotEmpty())
    }
    // This is also keyed on the selected URL, so choosing another track resets the MIME type to
    // the guess from that URL's extension. The state object is passed to loadSubtitleTask.
    val subtitleMimeTypeState = remember(data.id, seasonNumber, episodeNumber, selectedSubtitle?.url) {
        mutableStateOf(selectedSubtitle?.let { mimeTypeFromUrl(it.url) })
    }
    var subtitleMimeType by subtitleMimeTypeState
    // Holds the ExoPlayer that the DisposableEffect currently owns, or null after a release. The
    // polling effects are keyed on it, so they restart with each new player.
    var player by remember { mutableStateOf<ExoPlayer?>(null) }
    // A negative start position is treated as 0. bufferedMs and resumePositionMs use the same
    // clamp.
    var positionMs by remember(data.id, seasonNumber, episodeNumber, startPositionMs) {
        mutableLongStateOf(if (startPositionMs >= 0L) startPositionMs else 0L)
    }
    var durationMs by remember(data.id, seasonNumber, episodeNumber) { mutableLongStateOf(0L) }
    var bufferedMs by remember(data.id, seasonNumber, episodeNumber, startPositionMs) {
        mutableLongStateOf(if (startPositionMs < 0L) 0L else startPositionMs)
    }
    var resumePositionMs by remember(data.id, seasonNumber, episodeNumber, startPositionMs) {
        mutableLongStateOf(if (startPositionMs < 0L) 0L else startPositionMs)
    }
    // Starts true, so the first player seeks to resumePositionMs. The player effect clears it
    // after setup and onDispose sets it again, so every rebuilt player resumes where the old one
    // stopped.
    var pendingResume by remember(data.id, seasonNumber, episodeNumber) { mutableStateOf(true) }
    var isPlaying by remember { mutableStateOf(false) }
    var isBuffering by remember { mutableStateOf(true) }
    var playbackEnded by remember(data.id, seasonNumber, episodeNumber) { mutableStateOf(false) }
    // Keyed on data and selectedQuality, so picking another quality also clears a previous
    // playback error.
    var errorMessage by remember(data, selectedQuality) { mutableStateOf<String?>(null) }
    // Only ever incremented. It is a key of the player effect, so each increment disposes the
    // current player and builds a new one.
    var retryKey by remember { mutableIntStateOf(0) }
    var controlsVisible by remember { mutableStateOf(true) }
    // A key of the auto-hide effect. Each increment cancels and restarts the 4-second hide timer.
    var interactionCount by remember { mutableIntStateOf(0) }
    var openPanel by remember { mutableStateOf<PlayerPanel?>(null) }
    var rootFocused by remember { mutableStateOf(false) }
    // Stays 0 while no countdown is running. The countdown button is drawn only while the value is
    // above 0.
    var nextCountdown by remember { mutableIntStateOf(0) }

    // The same lookup as for the episode subtitle, but it keeps the whole Episode so its label can
    // go in the top bar.
    val currentEpisode = remember(data) {
        data.seasons
            .firstOrNull { it.season == seasonNumber }
            ?.episodes
            ?.firstOrNull { it.episode == episodeNumber }
    }
    val nextEpisode = data.nextEpisode
    // Any type other than "series" gets the film headline. A series without both a season and an
    // episode number gets the generic series headline.
    val headline = if (data.type != "series") {
        "\u0641\u06cc\u0644\u0645"
    } else if (seasonNumber != null && episodeNumber != null) {
        "\u0641\u0635\u0644 " + seasonNumber + " \u2022 \u0642\u0633\u0645\u062a " + episodeNumber
    } else {
        "\u0633\u0631\u06cc\u0627\u0644"
    }

    // The local version of the top-level showControls: it counts an interaction, which restarts
    // the hide timer, and shows the overlay.
    fun showControls() {
        interactionCount += 1
        controlsVisible = true
    }

    // Reads the live position from the player rather than positionMs, which can lag by up to 500
    // ms. When the duration is unknown (0), only the lower bound applies. For example, a position
    // of 5000 with a delta of -10000 gives -5000, which is clamped to 0.
    fun seekBy(deltaMs: Long) {
        val current = player ?: return
        val target = current.currentPosition + deltaMs
        val duration = playerDuration(current)
        val clamped = target.coerceIn(0L, duration.takeIf { it > 0L } ?: Long.MAX_VALUE)
        current.seekTo(clamped)
        positionMs = clamped
        showControls()
    }

    // Runs on the first composition and again whenever the selected subtitle URL changes,
    // including a change to null.
    LaunchedEffect(selectedSubtitle?.url) {
        loadSubtitleTask(selectedSubtitleState, subtitleMimeTypeState)
    }

    // With no play source, the screen returns before the player effect, so no ExoPlayer is
    // created. Retry only increments retryKey.
    if (selectedQuality == null) {
        ErrorState(
            "\u0644\u06cc\u0646\u06a9 \u067e\u062e\u0634 \u0645\u0639\u062a\u0628\u0631\u06cc \u0628\u0631\u0627\u06cc \u0627\u06cc\u0646 \u0639\u0646\u0648\u0627\u0646 \u062b\u0628\u062a \u0646\u0634\u062f\u0647 \u0627\u0633\u062a.",
            { retryKey += 1 },
            onBack,
            "\u0644\u06cc\u0646\u06a9 \u067e\u062e\u0634 \u0645\u0648\u062c\u0648\u062f \u0646\u06cc\u0633\u062a"
        )
        return
    }

    // A change to any key disposes the current player and builds a new one. The keys are the
    // source URL, subtitle URL, subtitle MIME type, title id, season, episode and retryKey. The
    // resume fields carry the position across.
    DisposableEffect(
        selectedQuality?.url,
        selectedSubtitle?.url,
        subtitleMimeType,
        data.id,
        data.season,
        data.episode,
        retryKey
    ) {
        // The track and MIME type are captured once, so the MediaItem and its subtitle
        // configuration see the same pair.
        val track = selectedSubtitle
        val mime = subtitleMimeType
        val mediaItem = MediaItem.Builder()
            .setUri(selectedQuality?.url)
            // An HLS source is played as HLS; other types are left to ExoPlayer's detection.
            .setMimeType(if (selectedQuality?.type?.contains("hls") == true) MimeTypes.APPLICATION_M3U8 else null)
            .apply {
                // A subtitle is attached only when both the track and its MIME type are known. It
                // is attached even while subtitles are switched off; the text-track effect below
                // decides whether it is shown.
                if (track != null && mime != null) {
                    setSubtitleConfigurations(
                        listOf(
                            MediaItem.SubtitleConfiguration.Builder(Uri.parse(track.url))
                                .setMimeType(mime)
                                .setLabel(track.label)
                                .setSelectionFlags(C.SELECTION_FLAG_DEFAULT)
                                .build()
                        )
                    )
                }
            }
            .build()
        val exoPlayer = ExoPlayer.Builder(context).build()
        val listener = object : Player.Listener {
            // Setting errorMessage shows the ErrorState overlay. When localizedMessage is null,
            // the error code name is used instead.
            override fun onPlayerError(error: PlaybackException) {
                errorMessage = error.localizedMessage ?: error.errorCodeName
            }

            override fun onIsPlayingChanged(playing: Boolean) {
                isPlaying = playing
            }

            // The duration is taken on READY, because before that ExoPlayer reports it as unset,
            // which playerDuration turns into 0.
            override fun onPlaybackStateChanged(playbackState: Int) {
                isBuffering = playbackState == Player.STATE_BUFFERING
                if (playbackState == Player.STATE_READY) {
                    durationMs = playerDuration(exoPlayer)
                }
                // playbackEnded is keyed per episode, so once set it stays true until the episode
                // changes. It keeps the dim layer visible and starts the next-episode countdown.
                if (playbackState == Player.STATE_ENDED) {
                    playbackEnded = true
                }
            }
        }
        exoPlayer.addListener(listener)
        exoPlayer.setMediaItem(mediaItem)
        // The seek is issued before prepare, so loading starts at the resume point rather than at
        // 0.
        if (pendingResume && resumePositionMs > 0L) {
            exoPlayer.seekTo(resumePositionMs)
        }
        // Cleared right after use. Only onDispose sets it back to true, so each new player resumes
        // at most once.
        pendingResume = false
        exoPlayer.playWhenReady = true
        exoPlayer.prepare()
        // Publishing the player restarts the polling and text-track effects and lets the
        // AndroidView update attach it.
        player = exoPlayer
        // The steps follow a fixed order. The position is read while the player is still alive,
        // stored for the next player and reported through onProgress. The listener is then removed
        // before release, so no callback writes state for a released player.
        onDispose {
            val position = exoPlayer.currentPosition
            resumePositionMs = position
            positionMs = position
            pendingResume = true
            onProgress(position, playerDuration(exoPlayer))
            exoPlayer.removeListener(listener)
            exoPlayer.release()
            player = null
        }
    }

    // Turns the whole text track type on or off for the current player. It reruns when the player
    // or the switch changes, so a rebuilt player inherits the user's choice.
    LaunchedEffect(player, subtitlesEnabled) {
        val current = player ?: return@LaunchedEffect
        current.trackSelectionParameters = current.trackSelectionParameters
            .buildUpon()
            .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, !subtitlesEnabled)
            .build()
    }

    // Every 500 ms, copies position, duration, buffer, playing and buffering state into Compose
    // state for the seek bar and overlays. The loop is cancelled when player changes.
    LaunchedEffect(player) {
        val current = player ?: return@LaunchedEffect
        while (true) {
            positionMs = current.currentPosition
            durationMs = playerDuration(current)
            bufferedMs = current.bufferedPosition
            isPlaying = current.isPlaying
            isBuffering = current.playbackState == Player.STATE_BUFFERING
            delay(500)
        }
    }

    // Reports progress every 10 seconds while this player lives. The first report comes 10 seconds
    // after the player is created, and onDispose sends a final one.
    LaunchedEffect(player) {
        val current = player ?: return@LaunchedEffect
        while (true) {
            delay(10_000)
            onProgress(current.currentPosition, playerDuration(current))
        }
    }

    // Hides the controls after a while of playback without input.
    LaunchedEffect(interactionCount, isPlaying, openPanel) {
        // The timer starts only while playing, with no panel open and the controls showing. A new
        // interaction, a pause or a panel change cancels the delay. After hiding, focus returns to
        // the root box so its key handler gets the next press.
        if (isPlaying && openPanel == null && controlsVisible) {
            delay(4000)
            controlsVisible = false
            rootFocus.requestFocus()
        }
    }

    // Counts down from 10 to 1 once the player-reported ended state and a next episode both exist, then
    // opens the next episode. If either key changes first, the effect is cancelled and the
    // countdown resets to 0.
    LaunchedEffect(playbackEnded, nextEpisode) {
        if (!playbackEnded || nextEpisode == null) {
            nextCountdown = 0
            return@LaunchedEffect
        }
        // The controls are shown so the dimmed overlay stays up during the countdown.
        controlsVisible = true
        for (seconds in 10 downTo 1) {
            nextCountdown = seconds
            delay(1000)
        }
        nextCountdown = 0
        // The next episode is opened through the same callback the buttons use.
        onEpisode(nextEpisode.season, nextEpisode.episode)
    }

    // Gives the root box focus at the start, so D-pad keys reach its handler before any button is
    // focused.
    LaunchedEffect(Unit) {
        rootFocus.requestFocus()
    }

    // Back closes layers in order: an open panel first, then the visible controls, and only then
    // does it leave through onBack. With a panel open over visible controls, leaving takes three
    // presses.
    BackHandler {
        if (openPanel != null) {
            openPanel = null
            rootFocus.requestFocus()
        } else if (controlsVisible) {
            controlsVisible = false
            rootFocus.requestFocus()
        } else {
            onBack()
        }
    }

    // Marker values may be in seconds or in milliseconds; normalizeToMillis brings them to
    // milliseconds. The skip-intro button shows for positions in [introStart, introEnd). For
    // example, markers of 30 and 90 show it from 30000 up to 89999 ms. A missing introEnd becomes
    // 0, so the button never shows.
    val skip = data.markers
    val introEnd = normalizeToMillis(skip.introEnd)
    val introStart = normalizeToMillis(skip.introStart)
    val showSkipIntro = introEnd > introStart && positionMs >= introStart && positionMs < introEnd
    val creditsStart = normalizeToMillis(skip.creditsStart)
    // The early next-episode button appears from creditsStart onward. A missing creditsStart (0)
    // never shows it.
    val showNextEarly = nextEpisode != null && creditsStart > 0L && positionMs >= creditsStart

    // Keys from focused children bubble up to this handler. It returns false while a panel is open
    // or the controls are showing, so buttons and the SeekBar keep those keys; with controls
    // showing, each key still restarts the hide timer. With controls hidden, left and right seek
    // 10 seconds, centre and Enter toggle playback, any other key shows the controls, and the key
    // is consumed.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
            .focusRequester(rootFocus)
            .onFocusChanged { rootFocused = it.isFocused }
            .onKeyEvent { event ->
                if (event.type != KeyEventType.KeyDown || openPanel != null) {
                    false
                } else if (controlsVisible) {
                    interactionCount += 1
                    false
                } else {
                    when (event.key) {
                        Key.DirectionLeft -> seekBy(-10_000L)
                        Key.DirectionRight -> seekBy(10_000L)
                        Key.DirectionCenter, Key.Enter -> {
                            player?.let { if (it.isPlaying) it.pause() else it.play() }
                            showControls()
                        }
                        else -> showControls()
                    }
                    true
                }
            }
            .focusable()
    ) {
        // Media3's own controller is turned off, because the Compose overlay replaces it. update
        // attaches the current player to the view, including null after a release.
        AndroidView(
            factory = { viewContext -> PlayerView(viewContext).apply { useController = false } },
            modifier = Modifier.fillMaxSize(),
            update = { view -> view.player = player }
        )
        // While the player fills its buffer (at the start, after a seek or a new source).
        if (isBuffering && errorMessage == null) {
            LoadingMessage("\u062f\u0631 \u062d\u0627\u0644 \u0628\u0627\u0631\u06af\u0630\u0627\u0631\u06cc\u2026")
        }
        // The dim layer stays visible while the controls, a panel or the ended state is showing.
        AnimatedVisibility(
            visible = controlsVisible || openPanel != null || playbackEnded,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.45f)))
        }
        AnimatedVisibility(
            visible = controlsVisible && openPanel == null,
            modifier = Modifier.fillMaxSize(),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // Each time the controls reappear, focus goes to the quality button so the D-pad has a
            // target.
            // It goes a moment later, so that the release of the key that brought the controls
            // back is not taken as a click on the button.
            LaunchedEffect(Unit) {
                ControlsHideDelay(qualityFocus)(this)
            }
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 36.dp, vertical = 28.dp),
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The top-left close button leaves the player directly through onBack, without
                    // the layered back handling.
                    IconLabelButton(2131034216, "\u0628\u0633\u062a\u0646", onBack)
                    Column {
                        if (currentEpisode != null && !currentEpisode.label.isBlank()) {
                            Text(
                                currentEpisode.label,
                                color = Color.White,
                                fontSize = 20.sp,
                                fontWeight = FontWeight.Bold,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis
                            )
                        }
                        Text(headline, color = colorSubtitle, fontSize = 14.sp)
                    }
                }
                Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
                    // The seek goes straight to the player, and positionMs is updated at once so
                    // the bar does not wait for the next poll. Without a player, only the state
                    // changes.
                    SeekBar(positionMs, durationMs, bufferedMs) { target ->
                        player?.seekTo(target)
                        positionMs = target
                        showControls()
                    }
                    Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        // This button holds qualityFocus, the focus target used whenever the
                        // controls reappear.
                        PlayerTextButton(
                            "\u06a9\u06cc\u0641\u06cc\u062a \u067e\u062e\u0634",
                            Modifier.focusRequester(qualityFocus)
                        ) {
                            openPanel = PlayerPanel.QUALITY
                        }
                        PlayerTextButton("\u0632\u06cc\u0631\u0646\u0648\u06cc\u0633", Modifier) {
                            openPanel = PlayerPanel.SUBTITLES
                        }
                        // The episodes button is shown only when the title has seasons.
                        if (data.seasons.isNotEmpty()) {
                            PlayerTextButton(
                                "\u0641\u0635\u0644\u200c\u0647\u0627 \u0648 \u0642\u0633\u0645\u062a\u200c\u0647\u0627",
                                Modifier
                            ) {
                                openPanel = PlayerPanel.EPISODES
                            }
                        }
                        val previousEpisode = data.previousEpisode
                        if (previousEpisode != null) {
                            PlayerTextButton("\u0642\u0633\u0645\u062a \u0642\u0628\u0644", Modifier, PairSelectAction(onEpisode, previousEpisode, 0) as () -> Unit)
                        }
                        // The repeated null check lets nextEpisode smart-cast inside the click
                        // lambda.
                        if (showNextEarly && nextEpisode != null) {
                            PlayerTextButton("\u0642\u0633\u0645\u062a \u0628\u0639\u062f", Modifier) {
                                onEpisode(nextEpisode.season, nextEpisode.episode)
                            }
                        }
                    }
                }
            }
        }
        // Drawn outside the controls layer, so it shows even with the controls hidden, but never
        // over an open panel. It jumps to introEnd.
        if (showSkipIntro && openPanel == null) {
            PlayerTextButton(
                "\u0631\u062f \u06a9\u0631\u062f\u0646 \u0645\u0642\u062f\u0645\u0647",
                Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 36.dp, bottom = 146.dp)
            ) {
                player?.seekTo(introEnd)
                positionMs = introEnd
                showControls()
            }
        }
        // Clicking opens the next episode at once, without waiting for the countdown.
        if (playbackEnded && nextEpisode != null && nextCountdown > 0) {
            PlayerTextButton(
                "\u0642\u0633\u0645\u062a \u0628\u0639\u062f \u062a\u0627 " + nextCountdown + " \u062b\u0627\u0646\u06cc\u0647",
                Modifier
                    .align(Alignment.BottomEnd)
                    .padding(36.dp)
            ) {
                onEpisode(nextEpisode.season, nextEpisode.episode)
            }
        }
        // A local copy lets the delegated state smart-cast to non-null.
        val panel = openPanel
        if (panel != null) {
            // Quality and subtitle choices save the live position and set pendingResume before
            // changing the selection, so the player rebuilt by the changed keys resumes there. The
            // on/off switch only flips the text track type, without a rebuild. An episode choice
            // closes the panel and hands off to onEpisode.
            PlayerSidePanel(
                panel = panel,
                data = data,
                selectedQuality = selectedQuality,
                subtitleTracks = subtitleTracks,
                selectedSubtitle = selectedSubtitle,
                subtitlesEnabled = subtitlesEnabled,
                onDismiss = {
                    openPanel = null
                    showControls()
                },
                onQualitySelected = { quality ->
                    resumePositionMs = player?.currentPosition ?: positionMs
                    pendingResume = true
                    selectedQuality = quality
                    openPanel = null
                    showControls()
                },
                onSubtitleSelected = { track ->
                    resumePositionMs = player?.currentPosition ?: positionMs
                    pendingResume = true
                    selectedSubtitle = track
                    subtitlesEnabled = true
                    openPanel = null
                    showControls()
                },
                onSubtitlesEnabledChange = { enabled ->
                    subtitlesEnabled = enabled
                    openPanel = null
                    showControls()
                },
                onEpisodeSelected = { season, episode ->
                    openPanel = null
                    onEpisode(season, episode)
                }
            )
        }
        // Drawn last, so it covers everything else. Retry clears the message and increments
        // retryKey. The rebuilt player resumes at the position saved in onDispose.
        val error = errorMessage
        if (error != null) {
            ErrorState(
                error,
                {
                    errorMessage = null
                    retryKey += 1
                },
                onBack,
                "\u067e\u062e\u0634 \u0645\u062a\u0648\u0642\u0641 \u0634\u062f"
            )
        }
    }
}

/**
 * Stacks the track, buffered and played bars left-aligned in one Box, each sized as a fraction of
 * the duration. A duration under 1 is treated as 1 to avoid dividing by zero, and the fractions
 * are clamped to 0..1. For example, a position of 30000 with a duration of 120000 gives 0.25.
 */
@Composable
fun SeekBar(positionMs: Long, durationMs: Long, bufferedMs: Long, onSeek: (Long) -> Unit) {
    var focused by remember { mutableStateOf(false) }
    val total = (if (durationMs < 1L) 1L else durationMs).toFloat()
    val played = (positionMs / total).coerceIn(0f, 1f)
    val buffered = (bufferedMs / total).coerceIn(0f, 1f)
    Column(
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Left and right are consumed and become 10-second seeks from the position passed in. The
        // target is clamped to 0 and, when the duration is known, to durationMs. Other keys return
        // false, so up and down still move focus.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(if (focused) 14.dp else 10.dp)
                .onFocusChanged { focused = it.isFocused }
                .onKeyEvent { event ->
                    if (event.type != KeyEventType.KeyDown) {
                        false
                    } else {
                        when (event.key) {
                            Key.DirectionLeft -> {
                                onSeek((positionMs - 10_000L).coerceAtLeast(0L))
                                true
                            }
                            Key.DirectionRight -> {
                                val target = positionMs + 10_000L
                                onSeek(if (durationMs > 0L) target.coerceAtMost(durationMs) else target)
                                true
                            }
                            else -> false
                        }
                    }
                }
                .focusable(),
            contentAlignment = Alignment.CenterStart
        ) {
            val barShape = RoundedCornerShape(3.dp)
            // The bars are drawn in order, so later boxes cover earlier ones: the played bar lies
            // over the buffered bar, which lies over the track.
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(if (focused) 6.dp else 4.dp)
                    .clip(barShape)
                    .background(Color.White.copy(alpha = 0.2f))
            )
            Box(
                Modifier
                    .fillMaxWidth(buffered)
                    .height(if (focused) 6.dp else 4.dp)
                    .clip(barShape)
                    .background(Color.White.copy(alpha = 0.4f))
            )
            Box(
                Modifier
                    .fillMaxWidth(played)
                    .height(if (focused) 6.dp else 4.dp)
                    .clip(barShape)
                    .background(if (focused) colorError else Color.White)
            )
        }
        // Shows the elapsed time on one side and the total on the other, both through formatTime.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(formatTime(positionMs), color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
            Text(formatTime(durationMs), color = Color.White.copy(alpha = 0.62f), fontSize = 12.sp)
        }
    }
}

/**
 * A 480dp sheet on the start side over a dimmed backdrop. Clicking the backdrop calls onDismiss.
 */
@Composable
fun PlayerSidePanel(
    panel: PlayerPanel,
    data: PlayerData,
    selectedQuality: Quality?,
    subtitleTracks: List<PlayerSubtitle>,
    selectedSubtitle: PlayerSubtitle?,
    subtitlesEnabled: Boolean,
    onDismiss: () -> Unit,
    onQualitySelected: (Quality) -> Unit,
    onSubtitleSelected: (PlayerSubtitle) -> Unit,
    onSubtitlesEnabledChange: (Boolean) -> Unit,
    onEpisodeSelected: (Int, Int) -> Unit,
) {
    val seasons = data.seasons
    // Starts at the playing season, otherwise the first listed season, otherwise 0. It is
    // remembered per title and playing season.
    var selectedSeason by remember(data.id, data.season) {
        mutableIntStateOf(data.season ?: seasons.firstOrNull()?.season ?: 0)
    }
    val matchingSeason = seasons.firstOrNull { it.season == selectedSeason }
    // If selectedSeason is not in the list, the first season is shown instead, and that season's
    // tab is highlighted.
    val season = matchingSeason ?: seasons.firstOrNull()
    // A new requester is created for each panel kind, and the effect moves focus to the close
    // button whenever the kind changes, giving the D-pad a starting point.
    val closeFocus = remember(panel) { FocusRequester() }
    LaunchedEffect(panel) {
        closeFocus.requestFocus()
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.5f))
            .clickable(onClick = onDismiss)
    ) {
        val sheetShape = RoundedCornerShape(topEnd = 24.dp, bottomEnd = 24.dp)
        Column(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .fillMaxHeight()
                .width(480.dp)
                .background(Brush.verticalGradient(listOf(Color(0xFF0E0E13), Color(0xFA15151C))))
                .border(1.dp, Color.White.copy(alpha = 0.1f), sheetShape)
                .clickable(enabled = false, onClick = {})
                .padding(horizontal = 24.dp, vertical = 28.dp),
            verticalArrangement = Arrangement.spacedBy(18.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The title is chosen per panel kind. The when covers all three PlayerPanel
                // values.
                val title = when (panel) {
                    PlayerPanel.EPISODES -> "\u0641\u0635\u0644\u200c\u0647\u0627 \u0648 \u0642\u0633\u0645\u062a\u200c\u0647\u0627"
                    PlayerPanel.QUALITY -> "\u06a9\u06cc\u0641\u06cc\u062a \u067e\u062e\u0634"
                    PlayerPanel.SUBTITLES -> "\u0632\u06cc\u0631\u0646\u0648\u06cc\u0633"
                }
                Text(title, color = Color.White, fontSize = 25.sp, fontWeight = FontWeight.Bold)
                IconLabelButton(
                    2131034216,
                    "\u0628\u0633\u062a\u0646",
                    onDismiss,
                    Modifier.focusRequester(closeFocus)
                )
            }
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(Color.White.copy(alpha = 0.09f))
            )
            when (panel) {
                PlayerPanel.EPISODES -> {
                    if (seasons.isEmpty()) {
                        Text(
                            "\u0641\u0635\u0644 \u06cc\u0627 \u0642\u0633\u0645\u062a\u06cc \u0628\u0631\u0627\u06cc \u0627\u06cc\u0646 \u0639\u0646\u0648\u0627\u0646 \u062b\u0628\u062a \u0646\u0634\u062f\u0647 \u0627\u0633\u062a.",
                            color = colorSubtitle,
                            fontSize = 15.sp
                        )
                    } else {
                        LazyRow(
                            contentPadding = PaddingValues(horizontal = 4.dp),
                            horizontalArrangement = Arrangement.spacedBy(10.dp)
                        ) {
                            // A tab click only changes which season's episodes are listed. Nothing
                            // plays until an episode row is chosen.
                            items(seasons) { item ->
                                SeasonTab(item, item.season == season?.season) {
                                    selectedSeason = item.season
                                }
                            }
                        }
                        val seasonTitle = if (season != null) {
                            if (season.name.isBlank()) "\u0641\u0635\u0644 " + season.season else season.name
                        } else {
                            null
                        }
                        Text(
                            seasonTitle ?: "",
                            color = Color.White,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                        LazyColumn(
                            modifier = Modifier.fillMaxWidth(),
                            verticalArrangement = Arrangement.spacedBy(10.dp)
                        ) {
                            if (season != null) {
                                // A row is marked selected only for the episode that is playing,
                                // in the season that is playing, not for the season being browsed.
                                items(season.episodes ?: emptyList()) { episode ->
                                    EpisodeRow(
                                        season.season,
                                        episode,
                                        season.season == data.season && episode.episode == data.episode
                                    ) {
                                        onEpisodeSelected(season.season, episode.episode)
                                    }
                                }
                            }
                        }
                    }
                }
                PlayerPanel.QUALITY -> {
                    Text(
                        "\u06a9\u06cc\u0641\u06cc\u062a \u0645\u0646\u0627\u0633\u0628 \u0628\u0627 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0648 \u062a\u0644\u0648\u06cc\u0632\u06cc\u0648\u0646 \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646\u06cc\u062f.",
                        color = colorSubtitle,
                        fontSize = 14.sp
                    )
                    LazyColumn(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        // The current source is found by equality with selectedQuality.
                        items(data.playSources) { quality ->
                            OptionRow(quality.label, "", quality == selectedQuality) {
                                onQualitySelected(quality)
                            }
                        }
                    }
                }
                PlayerPanel.SUBTITLES -> {
                    // The off row is selected whenever subtitles are disabled. A track row shows
                    // as selected only while subtitles are enabled and it matches the selected
                    // track.
                    OptionRow(
                        "\u062e\u0627\u0645\u0648\u0634",
                        "\u0646\u0645\u0627\u06cc\u0634 \u0632\u06cc\u0631\u0646\u0648\u06cc\u0633 \u063a\u06cc\u0631\u0641\u0639\u0627\u0644 \u0628\u0627\u0634\u062f",
                        !subtitlesEnabled
                    ) {
                        onSubtitlesEnabledChange(false)
                    }
                    LazyColumn(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        items(subtitleTracks) { track ->
                            OptionRow(track.label ?: "", "", subtitlesEnabled && track == selectedSubtitle) {
                                onSubtitleSelected(track)
                            }
                        }
                    }
                    // When there are no tracks, an explanatory line is shown below the empty list.
                    if (subtitleTracks.isEmpty()) {
                        Text(
                            "\u0628\u0631\u0627\u06cc \u0627\u06cc\u0646 \u0639\u0646\u0648\u0627\u0646 \u0632\u06cc\u0631\u0646\u0648\u06cc\u0633\u06cc \u0627\u0632 API \u062f\u0631\u06cc\u0627\u0641\u062a \u0646\u0634\u062f\u0647 \u0627\u0633\u062a.",
                            color = colorSubtitle,
                            fontSize = 15.sp
                        )
                    }
                }
            }
        }
    }
}

/**
 * Guesses the subtitle format from the text after skipping a leading BOM and whitespace; the first
 * matching check wins. The checks run in order: a WEBVTT header, an SSA script header or a
 * Dialogue line at any line start, a tt root tag, comma-millisecond arrow timestamps (SubRip),
 * then dot-millisecond ones (VTT). For example, "1\n00:00:01,000 --> 00:00:02,000" gives
 * application/x-subrip. Anything else returns fallback.
 */
fun sniffSubtitleMimeType(content: String, fallback: String): String {
    val trimmed = content.trimStart('\ufeff', ' ', '\t', '\r', '\n')
    return when {
        trimmed.startsWith("WEBVTT", ignoreCase = true) -> "text/vtt"
        trimmed.startsWith("[Script Info]", ignoreCase = true) ||
            Pattern.compile("(?im)^Dialogue\\s*:").matcher(trimmed).find() -> "text/x-ssa"
        trimmed.startsWith("<tt", ignoreCase = true) ||
            Pattern.compile("(?i)<tt(?:\\s|>)").matcher(trimmed).find() -> "application/ttml+xml"
        Pattern.compile("\\d{2}:\\d{2}:\\d{2},\\d{3}\\s+-->\\s+").matcher(trimmed).find() -> "application/x-subrip"
        Pattern.compile("\\d{2}:\\d{2}:\\d{2}\\.\\d{3}\\s+-->\\s+").matcher(trimmed).find() -> "text/vtt"
        else -> fallback
    }
}

/**
 * Negative input counts as 0, and milliseconds are truncated to whole seconds. The hours field
 * appears only when non-zero. For example, 3725000 gives "1:02:05" and 65000 gives "01:05".
 */
fun formatTime(ms: Long): String {
    val totalSeconds = (if (ms < 0L) 0L else ms) / 1000L
    val hours = totalSeconds / 3600
    val minutes = totalSeconds % 3600 / 60
    val seconds = totalSeconds % 60
    return if (hours > 0L) {
        String.format("%d:%02d:%02d", hours, minutes, seconds)
    } else {
        String.format("%02d:%02d", minutes, seconds)
    }
}

// Values below 100000 are taken as seconds.
fun normalizeToMillis(value: Long?): Long {
    if (value == null) return 0L
    // Zero and negative values pass through unchanged. For example, 95 becomes 95000, while 120000
    // stays 120000.
    return if (value in 1L until 100000L) value * 1000 else value
}

// The client that reads the head of a subtitle file (SubtitleHeaderFetcher).
@JvmField
val subtitleHttpClient = lazy { OkHttpClient() }

/**
 * Maps ExoPlayer's unset duration and any non-positive value to 0, which the screen treats as an
 * unknown duration.
 */
fun playerDuration(player: ExoPlayer): Long {
    val duration = player.duration
    return duration.takeIf { it > 0L && it != C.TIME_UNSET } ?: 0L
}

/**
 * Unrecognised extensions fall back to text/vtt.
 */
fun mimeTypeFromUrl(url: String): String {
    // Matches only the extension of the path, after unwrapping nested url parameters, so query
    // strings cannot hide the extension. A wrapper whose url parameter points at a path ending in
    // ".SRT" gives application/x-subrip.
    val path = urlPath(url)
    return when {
        path.endsWith(".vtt") -> "text/vtt"
        path.endsWith(".ass") || path.endsWith(".ssa") -> "text/x-ssa"
        path.endsWith(".ttml") || path.endsWith(".xml") -> "application/ttml+xml"
        path.endsWith(".srt") -> "application/x-subrip"
        else -> "text/vtt"
    }
}

// Follows up to three nested "url" query parameters and returns the lower-case path of the innermost URL.
fun urlPath(url: String): String {
    // Starts from the outer URL and replaces it with its inner url parameter on each pass.
    var current = url
    repeat(3) {
        // runCatching turns a parse failure, such as getQueryParameter on an opaque URI, into
        // null, which ends the unwrapping.
        val inner = runCatching { Uri.parse(current).getQueryParameter("url") }.getOrNull()
        // Stops when there is no usable inner URL, or when the inner URL equals the current one
        // and could not make progress.
        if (inner == null || inner.isBlank() || inner == current) {
            return (Uri.parse(current).path ?: "").lowercase(Locale.ROOT)
        }
        current = inner
    }
    // Reached only after three successful unwraps. The third inner URL's path is used without
    // looking at its own parameters.
    return (Uri.parse(current).path ?: "").lowercase(Locale.ROOT)
}

// PlayerScreen's showControls and seekBy over state holders, for the player's key handler, controls
// and actions (KeyEventHandler2, PlayerControlsContent, the Java actions).
fun showControls(counter: MutableIntState, visible: MutableState<Boolean>) {
    // The counter increment restarts any hide timer keyed on it, even if the controls were already
    // visible.
    counter.intValue += 1
    visible.value = true
}

fun setFlag(flag: MutableState<Boolean>, value: Boolean) {
    flag.value = value
}

fun setPosition(state: MutableLongState, positionMs: Long) {
    state.longValue = positionMs
}

/**
 * Uses the same clamping as the local seekBy in PlayerScreen. For example, with a duration of
 * 60000, a position of 55000 and a delta of +10000, the result is 60000.
 */
fun seekBy(deltaMs: Long, player: MutableState<ExoPlayer?>, controlsVisible: MutableState<Boolean>, counter: MutableIntState, positionMs: MutableLongState) {
    val current = player.value ?: return
    val target = current.currentPosition + deltaMs
    val duration = playerDuration(current)
    val clamped = target.coerceIn(0L, duration.takeIf { it > 0L } ?: Long.MAX_VALUE)
    current.seekTo(clamped)
    positionMs.longValue = clamped
    showControls(counter, controlsVisible)
}

// Without a player the target waits in pendingSeekMs for the next one.
fun seekTo(player: MutableState<ExoPlayer?>, positionMs: MutableLongState, seekTick: MutableIntState, pendingSeekMs: MutableState<Long?>, target: Long) {
    // Only the lower bound is applied; there is no clamp to the duration here. seekTick is
    // incremented on every call, even when the seek is held in pendingSeekMs.
    val clamped = target.coerceAtLeast(0L)
    val current = player.value
    if (current != null) current.seekTo(clamped) else pendingSeekMs.value = clamped
    positionMs.longValue = clamped
    seekTick.intValue += 1
}

/**
 * Works from the positionMs state rather than the player's live position, so quick repeated
 * presses add up before the player catches up. For example, a positionMs of 5000 gives a target of
 * -5000, which seekTo clamps to 0.
 */
fun seekBackward(player: MutableState<ExoPlayer?>, positionMs: MutableLongState, seekTick: MutableIntState, pendingSeekMs: MutableState<Long?>) =
    seekTo(player, positionMs, seekTick, pendingSeekMs, positionMs.longValue - 10_000L)

fun seekForward(player: MutableState<ExoPlayer?>, positionMs: MutableLongState, seekTick: MutableIntState, pendingSeekMs: MutableState<Long?>) =
    seekTo(player, positionMs, seekTick, pendingSeekMs, positionMs.longValue + 10_000L)

/**
 * Toggles based on the player's current isPlaying. Without a player, only the tick changes.
 */
fun togglePlayback(player: MutableState<ExoPlayer?>, seekTick: MutableIntState, pendingSeekMs: MutableState<Long?>) {
    player.value?.let { if (it.isPlaying) it.pause() else it.play() }
    seekTick.intValue += 1
}

// Clears the pending value and bumps the counter that rebuilds the player.
fun reloadPlayer(counter: MutableIntState, pending: MutableState<Any?>) {
    pending.value = null
    counter.intValue += 1
}
