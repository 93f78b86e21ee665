@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.data

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isSpecified
import androidx.datastore.preferences.core.Preferences
import app.auth.TokenStore
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.internal.NULL
import kotlinx.coroutines.launch

/**
 * Flow collector shared by several operators; [operation] selects the behaviour:
 * 0 emits the store's access token (empty when missing),
 * 1 moves an offset animation, 2 drops repeated values,
 * 3 emits while a predicate holds, otherwise keeps the first value
 * matching a predicate and stops the flow.
 */
class SuspendingFlowCollector(
    val delegate: Any?,
    val operation: Int,
    val context: Any?,
) : FlowCollector<Any?> {

    /**
     * The source flow is ignored; previous must start as NULL so the first value is always
     * emitted.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(
        source: Flow<*>,
        previous: Ref.ObjectRef<Any?>,
        downstream: FlowCollector<Any?>,
    ) : this(downstream, 2, previous)

    /**
     * Mode 3 emits while the predicate returns true and aborts the flow on the first false.
     */
    constructor(
        predicate: suspend (Any?) -> Boolean,
        downstream: FlowCollector<Any?>,
    ) : this(downstream, 3, predicate)

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (operation) {
            0 -> {
                val preferences = value as Preferences
                val key = (context as TokenStore).accessTokenKey
                // A missing access token emits an empty string rather than null.
                val text = preferences[key] ?: ""
                (delegate as FlowCollector<String>).emit(text)
            }
            1 -> {
                val newValue = value as Offset
                // Here delegate is the animatable and context is the scope that runs the
                // animation.
                val animatable = delegate as Animatable<Offset, AnimationVector2D>
                // Only vertical jumps are animated; any other change is applied at once.
                if (animatable.value.isSpecified && newValue.isSpecified &&
                    animatable.value.y != newValue.y
                ) {
                    (context as CoroutineScope).launch {
                        // Launched so emit returns at once instead of suspending until the
                        // animation ends.
                        animatable.animateTo(newValue)
                    }
                } else {
                    animatable.snapTo(newValue)
                }
            }
            2 -> {
                val previous = context as Ref.ObjectRef<Any?>
                // NULL marks that nothing has been seen yet, so even a first null value gets
                // through.
                if (previous.element === NULL || previous.element != value) {
                    previous.element = value
                    (delegate as FlowCollector<Any?>).emit(value)
                }
            }
            3 -> {
                val matched = (context as suspend (Any?) -> Boolean).invoke(value)
                if (matched) {
                    (delegate as FlowCollector<Any?>).emit(value)
                } else {
                    // Aborting with this collector as owner lets the operator tell its own stop
                    // from other failures.
                    throw AbortFlowException(this)
                }
            }
            else -> {
                // Here delegate is the predicate and context holds the result slot.
                val found = (delegate as suspend (Any?) -> Boolean).invoke(value)
                if (found) {
                    (context as Ref.ObjectRef<Any?>).element = value
                    // Stores the match before aborting, so the caller reads it after collection
                    // stops.
                    throw AbortFlowException(this)
                }
            }
        }
    }
}
