/*
 * Builds the player's on-screen controls as composable content for an animated visibility scope,
 * laid out in one padded box with three regions: a title row at top start, transport buttons in
 * the center, and a seek bar with panel and episode buttons at the bottom. Every action goes
 * through state holders passed in by the caller: the seek and play buttons hand playerState,
 * positionMs, seekTick and pendingSeekMs to helper functions, while the panel buttons only write
 * activePanel. The returned lambda reads .value from these states, so changes to them recompose
 * the controls and refresh labels, icons and the seek bar.
 */
package app.details

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.exoplayer.ExoPlayer
import app.data.Episode
import app.data.EpisodeRef
import app.data.PlayerData
import app.data.Quality

/**
 * Not composable itself; it only captures its arguments and returns the content block, so each
 * state is read when that block composes, not when this function is called.
 */
fun PlayerControlsContent(
    onBack: () -> Unit,
    playerData: PlayerData,
    episode: Episode?,
    fallbackSubtitle: String,
    positionMs: MutableLongState,
    focusRequester: FocusRequester,
    playerState: MutableState<ExoPlayer?>,
    seekTick: MutableIntState,
    pendingSeekMs: MutableState<Long?>,
    isPlaying: MutableState<Boolean>,
    isBuffering: MutableState<Boolean>,
    durationMs: MutableLongState,
    bufferedMs: MutableLongState,
    subtitles: List<PlayerSubtitle>,
    activePanel: MutableState<PlayerPanel?>,
    selectedQuality: MutableState<Quality?>,
    subtitlesEnabled: MutableState<Boolean>,
    selectedSubtitle: MutableState<PlayerSubtitle?>,
    previousEpisode: EpisodeRef?,
    nextEpisode: EpisodeRef?,
    onPlayEpisode: (EpisodeRef, Boolean) -> Unit,
    highlightNext: Boolean,
): @Composable AnimatedVisibilityScope.() -> Unit = {
    val textColor = Color.White
    Box(modifier = Modifier.fillMaxSize().padding(horizontal = 34.dp, vertical = 28.dp)) {
        Row(
            modifier = Modifier.align(Alignment.TopStart),
            horizontalArrangement = Arrangement.spacedBy(14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            RoundIconButton(2131034216, "بازگشت", onBack)
            Column {
                // A blank fatitle falls back to title; for example, fatitle "" with title "X"
                // shows "X".
                val title = if (playerData.fatitle.isBlank()) playerData.title else playerData.fatitle
                Text(
                    text = title,
                    color = textColor,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // Falls back to fallbackSubtitle when there is no episode, its label is null, or
                // its label is blank.
                val subtitle = episode?.label?.ifBlank { fallbackSubtitle } ?: fallbackSubtitle
                Text(
                    text = subtitle,
                    color = textColor.copy(alpha = 0.68f),
                    fontSize = 14.sp,
                )
            }
        }
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.spacedBy(14.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(22.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // remember is keyed on the positionMs holder, not on its value, so the lambda
                // survives position changes and reads the current position through the holder.
                RoundIconButton(
                    2131034224,
                    "۱۰ ثانیه عقب",
                    onClick = remember(positionMs) { { seekBackward(playerState, positionMs, seekTick, pendingSeekMs) } },
                )
                // The caller's focusRequester is attached to this button, so a focus request made
                // through it lands on play/pause. The icon and label switch with isPlaying.
                RoundIconButton(
                    icon = if (isPlaying.value) 2131034221 else 2131034199,
                    label = if (isPlaying.value) "توقف" else "پخش",
                    modifier = Modifier.focusRequester(focusRequester),
                    onClick = remember { { togglePlayback(playerState, seekTick, pendingSeekMs) } },
                    large = true,
                )
                RoundIconButton(
                    2131034219,
                    "۱۰ ثانیه جلو",
                    onClick = remember(positionMs) { { seekForward(playerState, positionMs, seekTick, pendingSeekMs) } },
                )
            }
            // The loading text is shown only while isBuffering is true and disappears on the next
            // recomposition after it turns false.
            if (isBuffering.value) {
                Text(
                    text = "در حال بارگذاری…",
                    color = textColor.copy(alpha = 0.78f),
                    fontSize = 14.sp,
                )
            }
        }
        Column(
            modifier = Modifier.align(Alignment.BottomStart).fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The position, duration and buffered values are read here, so each change in them
            // recomposes the bar; a seek passes the chosen target through the same shared states
            // as the skip buttons.
            SeekBar(
                positionMs.longValue,
                durationMs.longValue,
                bufferedMs.longValue,
                remember(positionMs) {
                    { target: Long -> seekTo(playerState, positionMs, seekTick, pendingSeekMs, target) }
                },
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    // The episode panel button appears only when type is exactly "series" and at
                    // least one season exists.
                    if (playerData.type == "series" && playerData.seasons.isNotEmpty()) {
                        IconLabelButton(
                            icon = 2131034218,
                            label = "فصل و قسمت",
                            onClick = remember { { activePanel.value = PlayerPanel.EPISODES } },
                        )
                    }
                    // A missing quality or a blank quality label shows the fixed default text
                    // instead.
                    val qualityLabel = selectedQuality.value?.label?.takeIf { it.isNotBlank() } ?: "کیفیت"
                    IconLabelButton(
                        icon = 2131034223,
                        label = qualityLabel,
                        onClick = remember { { activePanel.value = PlayerPanel.QUALITY } },
                    )
                    // Cases are checked in order: with no tracks the "none" text wins even if
                    // subtitlesEnabled is true; otherwise an enabled state shows the selected
                    // track's label, or a generic "on" text when none is selected.
                    val subtitleLabel = when {
                        subtitles.isEmpty() -> "بدون زیرنویس"
                        subtitlesEnabled.value -> selectedSubtitle.value?.label ?: "زیرنویس روشن"
                        else -> "زیرنویس خاموش"
                    }
                    // The button is disabled when there are no tracks, and its selected look
                    // follows subtitlesEnabled rather than whether a track is chosen.
                    IconLabelButton(
                        icon = 2131034225,
                        label = subtitleLabel,
                        enabled = subtitles.isNotEmpty(),
                        selected = subtitlesEnabled.value,
                        onClick = remember { { activePanel.value = PlayerPanel.SUBTITLES } },
                    )
                }
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    // Each episode button is shown only for a non-null reference, and its lambda
                    // is rebuilt when the callback or the reference changes, so a click never
                    // plays a stale episode.
                    if (previousEpisode != null) {
                        IconLabelButton(
                            icon = 2131034222,
                            label = "قسمت قبل",
                            onClick = remember(onPlayEpisode, previousEpisode) { { onPlayEpisode(previousEpisode, true) } },
                        )
                    }
                    if (nextEpisode != null) {
                        // Only the next-episode button can be accented, controlled by
                        // highlightNext.
                        IconLabelButton(
                            icon = 2131034220,
                            label = "قسمت بعد",
                            onClick = remember(onPlayEpisode, nextEpisode) { { onPlayEpisode(nextEpisode, true) } },
                            accent = highlightNext,
                        )
                    }
                }
            }
        }
    }
}
