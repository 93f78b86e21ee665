package app.details

import app.data.Season
import z0.b_2
import z0.c_2
import z0.e_2

/**
 * One class for two lambdas: mode 0 handles key events, mode 1 emits the episode list items of a
 * season.
 */
class KeyEventHandler : (Any?) -> Any? {
    val mode: Int
    val data: Any?
    val handler: Function<*>
    val onAction: (() -> Unit)?

    constructor(season: Season, handler: d4.f_2, onAction: (() -> Unit)?) {
        // Mode 1: data holds the Season and handler is the per-item callback.
        mode = 1
        data = season
        this.handler = handler
        this.onAction = onAction
    }

    override fun invoke(o: Any?): Any? {
        when (mode) {
            0 -> {
                val event = (o as c_2).a
                var handled: Boolean
                var isDown = false
                // The key set is rebuilt on every event.
                val inWatchParty: Set<b_2> = setOf(
                    b_2(b_2.i), b_2(b_2.s), b_2(b_2.G), b_2(b_2.r), b_2(b_2.F)
                )
                when (e_2.c(event)) {
                    // Type 2 presses: key e runs onAction and key f runs data; a missing lambda
                    // leaves the event unhandled.
                    2 -> {
                        val key = e_2.a(event.keyCode)
                        when {
                            b_2.a(key, b_2.e) -> {
                                val jLambda = onAction
                                if (jLambda != null) { jLambda(); handled = true } else handled = false
                            }

                            b_2.a(key, b_2.f) -> {
                                val kLambda = data as (() -> Unit)?
                                if (kLambda != null) { kLambda(); handled = true } else handled = false
                            }

                            else -> handled = false
                        }
                        // A handled press returns at once and skips the release check below.
                        if (handled) return true
                    }
                }

                // Releasing one of the listed keys runs the handler
                if (e_2.c(event) == 1 && inWatchParty.contains(b_2(e_2.a(event.keyCode)))) {
                    (handler as () -> Unit).invoke()
                    isDown = true
                }
                // True only when a listed key was released and the handler ran.
                return isDown
            }

            else -> {
                val scope = o as z.f_2
                val currentSeason = data as Season
                val currentEpisodes = currentSeason.episodes
                val onItem = handler as d4.f_2
                // The item count comes from the episode list so key, content type and content
                // lambdas all index the same list.
                val size = currentEpisodes.size
                val keyLambda = ListLambdas(5, currentEpisodes)
                val contentTypeLambda = ListLambdas(6, currentEpisodes)
                val itemContent = ItemContentLambdas(
                    currentEpisodes,
                    onItem,
                    currentSeason,
                    onAction,
                    2
                )
                scope.p(size, keyLambda, contentTypeLambda, b0.e_2(802480018, true, itemContent))
                return Unit
            }
        }
    }

    constructor(onAction: (() -> Unit)?, data: (() -> Unit)?, handler: () -> Unit) {
        // Mode 0: data holds an optional second key action and handler runs on release of the
        // listed keys.
        mode = 0
        this.onAction = onAction
        this.data = data
        this.handler = handler
    }
}
