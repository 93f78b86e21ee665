/*
 * Builds and prepares an ExoPlayer when the disposable effect starts and reports its status
 * through the shared state holders. It resets error, loading and ready, builds a media item from
 * the selected quality's URL with an optional subtitle track, seeks to the saved position and
 * prepares the player before publishing it in playerState. PlayerStateListener then keeps loading,
 * ready, duration and error in step with playback. The returned PlayerReleaser is given the
 * player, the listener and the position holders for disposal.
 */
package app.details

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import app.data.Content
import app.data.Quality
import java.util.Locale

class PlayerEffect(
    val context: Context,
    val errorState: MutableState<String?>,
    val loadingState: MutableState<Boolean>,
    val readyState: MutableState<Boolean>,
    val resumePositionState: MutableLongState,
    val playWhenReadyState: MutableState<Boolean>,
    val itemState: MutableState<Content?>,
    val durationState: MutableLongState,
    val qualityState: MutableState<Quality?>,
    val subtitleState: MutableState<PlayerSubtitle?>,
    val subtitleMimeState: MutableState<String?>,
    val playerState: MutableState<ExoPlayer?>,
    val onPositionUpdate: (Long, Long) -> Unit,
    val positionState: MutableLongState
) : (DisposableEffectScope) -> DisposableEffectResult {

    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // Reset first so an error or ready flag left from an earlier run does not show while the
        // new player loads.
        errorState.value = null
        loadingState.value = true
        readyState.value = false
        // A negative saved position is clamped, so -500 becomes 0 and the seek below is skipped.
        var startMs = resumePositionState.longValue
        if (startMs < 0L) {
            startMs = 0L
        }
        val player = ExoPlayer.Builder(context).build()
        // Repeat mode 0 is Player.REPEAT_MODE_OFF, so playback stops at the end of the item.
        player.setRepeatMode(0)
        player.setPlayWhenReady(playWhenReadyState.value)
        // Added before prepare so the listener receives the first buffering and ready transitions.
        val listener = PlayerStateListener(itemState, player, readyState, loadingState, durationState, errorState)
        player.addListener(listener)
        // Throws if no stream is selected, so the effect must only run once qualityState holds a
        // stream.
        val stream = qualityState.value!!
        val url = stream.url
        val subtitle = subtitleState.value
        // subtitleMimeState supplies the subtitle MIME type; when it is null the type is guessed from
        // the subtitle URL.
        val subtitleMime = subtitleMimeState.value
        val builder = MediaItem.Builder().setUri(url)
        // Only the URL path is tested, so a query such as ?token=x after .m3u8 does not hide the
        // extension; a null path becomes empty and is not treated as HLS.
        val path = Uri.parse(url).path
        val localPathLowered = (path ?: "").lowercase(Locale.ROOT)
        // HLS is recognised by the stream type or by an .m3u8 path
        val urlIsHls = stream.type.contains("hls") || localPathLowered.endsWith(".m3u8")
        // A null MIME type leaves ExoPlayer to infer the format from the URI.
        builder.setMimeType(if (urlIsHls) "application/x-mpegURL" else null)
        // A subtitle whose URL is blank is treated as absent, so no subtitle configuration is
        // added.
        val subForItem = subtitle?.takeUnless { it.url.isBlank() }
        if (subForItem != null) {
            val subUrl = subForItem.url
            // The subtitle URL doubles as the track id, and the default selection flag lets the
            // player select this track without user action.
            val config = MediaItem.SubtitleConfiguration.Builder(Uri.parse(subUrl))
                .setId(subUrl)
                .setMimeType(subtitleMime ?: mimeTypeFromUrl(subUrl))
                .setLabel(subForItem.label)
                .setLanguage("fa")
                .setSelectionFlags(C.SELECTION_FLAG_DEFAULT)
                .build()
            builder.setSubtitleConfigurations(listOf(config))
        }
        val mediaItem = builder.build()
        player.setMediaItem(mediaItem)
        // Seeks only for a positive start, so a new item plays from its default position.
        if (startMs > 0L) {
            player.seekTo(startMs)
        }
        player.prepare()
        // Published only after prepare, so observers of playerState receive a prepared player.
        playerState.value = player
        return PlayerReleaser(player, onPositionUpdate, listener, positionState, durationState, resumePositionState, playWhenReadyState, playerState)
    }
}

/**
 * Mirrors the player into the effect's holders: buffering, ready, the duration and the error.
 */
class PlayerStateListener(
    val itemState: MutableState<Content?>,
    val player: ExoPlayer,
    val readyState: MutableState<Boolean>,
    val loadingState: MutableState<Boolean>,
    val durationState: MutableLongState,
    val errorState: MutableState<String?>,
) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        // Loading and ready never both hold; STATE_IDLE and STATE_ENDED clear both.
        loadingState.value = playbackState == Player.STATE_BUFFERING
        readyState.value = playbackState == Player.STATE_READY
        // Duration is read again on every state change, so the value reported once the player is
        // ready replaces any earlier one.
        durationState.longValue = playerDuration(player)
    }

    override fun onPlayerError(error: PlaybackException) {
        // Only the message is kept; an error without a message sets errorState back to null.
        errorState.value = error.message
    }
}
