/*
 * Packs two callbacks into one (Any?) -> Any? object, chosen by the mode that the constructor
 * sets. The (onAction, data, handler) constructor gives mode 0, which takes a KeyEvent and returns
 * whether it was consumed. The (season, handler, onAction) constructor gives mode 1, which takes a
 * LazyListScope and adds one item per episode. invoke casts the fields and the argument to match
 * the mode, so passing the other mode's argument type throws ClassCastException.
 */
package app.details

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import app.data.Season

class KeyEventHandler : (Any?) -> Any? {
    /**
     * 0 selects key handling and any other value, here 1, selects list building.
     */
    val mode: Int
    /**
     * Holds the down-arrow lambda in mode 0 and the Season in mode 1.
     */
    val data: Any?
    val handler: Function<*>
    /**
     * The up-arrow action in mode 0; in mode 1 it is passed on to the content of each list item.
     */
    val onAction: (() -> Unit)?

    constructor(season: Season, handler: Function3<*, *, *, *>, onAction: (() -> Unit)?) {
        mode = 1
        data = season
        this.handler = handler
        this.onAction = onAction
    }

    override fun invoke(arg: Any?): Any? {
        when (mode) {
            0 -> {
                val event = arg as KeyEvent
                var handled: Boolean
                var released = false
                // These five keys count as select and are rebuilt on every event.
                val selectKeys: Set<Key> = setOf(
                    Key.DirectionCenter, Key.Enter, Key.NumPadEnter, Key.Spacebar, Key.ButtonSelect
                )
                when (event.type) {
                    // Presses: Up runs onAction and Down runs data; a missing lambda leaves the
                    // event unhandled.
                    KeyEventType.KeyDown -> {
                        val key = event.key
                        when (key) {
                            Key.DirectionUp -> {
                                val upAction = onAction
                                if (upAction != null) { upAction(); handled = true } else handled = false
                            }

                            Key.DirectionDown -> {
                                val downAction = data as (() -> Unit)?
                                if (downAction != null) { downAction(); handled = true } else handled = false
                            }

                            else -> handled = false
                        }
                        // Only a consumed Up or Down returns here. Other presses fall through and,
                        // since they are not KeyUp, return false.
                        if (handled) return true
                    }
                }

                // Releasing one of the listed keys runs the handler
                if (event.type == KeyEventType.KeyUp && selectKeys.contains(event.key)) {
                    (handler as () -> Unit).invoke()
                    released = true
                }
                // A select key's press returns false and its release runs handler and returns
                // true; for example, Enter down gives false and Enter up gives true.
                return released
            }

            else -> {
                val scope = arg as LazyListScope
                val currentSeason = data as Season
                val currentEpisodes = currentSeason.episodes
                val onItem = handler as Function3<*, *, *, *>
                val size = currentEpisodes.size
                // The two ItemGetter results become the key and contentType lambdas of the items
                // call below.
                val keyLambda = ItemGetter(5, currentEpisodes)
                val contentTypeLambda = ItemGetter(6, currentEpisodes)
                val itemContent = ListItemContent(
                    currentEpisodes,
                    onItem,
                    currentSeason,
                    onAction,
                    2
                )
                // One item is added per episode, so 8 episodes give 8 items. A null key result
                // throws NullPointerException at the !! assertion.
                scope.items(size, { keyLambda(it)!! }, contentTypeLambda) { index -> itemContent.invoke(this, index, currentComposer, 0) }
                // List mode returns Unit, not a Boolean.
                return Unit
            }
        }
    }

    constructor(onAction: (() -> Unit)?, data: (() -> Unit)?, handler: () -> Unit) {
        mode = 0
        this.onAction = onAction
        this.data = data
        this.handler = handler
    }
}
