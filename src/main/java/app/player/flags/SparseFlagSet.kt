package app.player.flags

import android.util.SparseBooleanArray
import t.W0_2

/**
 * Either collects flags in a [SparseBooleanArray] until [build] is called, or wraps a [W0_2]
 * and forwards post-fling and post-scroll handling to it while [frozen] is set.
 */
class SparseFlagSet : A0.a_2 {
    val flags: Any
    var frozen: Boolean

    /**
     * With this constructor flags stays a SparseBooleanArray and frozen starts false, so addFlag
     * and build may run.
     */
    constructor() {
        flags = SparseBooleanArray()
        frozen = false
    }

    override suspend fun D(consumed: Long, available: Long): e1.q_2 {
        var result = 0L
        // Only a wrapped W0_2 is frozen from the start; an open builder reports zero here.
        if (frozen) {
            val logic = flags as W0_2
            if (!logic.i) {
                result = logic.a(available).a
            }
            result = e1.q_2.d(available, result)
        }
        return e1.q_2(result)
    }

    override fun K(source: Int, consumed: Long, available: Long): Long {
        // Zero unless frozen and the wrapped a_3.c() check is false.
        return if (frozen && !(flags as W0_2).a_3.c()) (flags as W0_2).h((flags as W0_2).d((flags as W0_2).a_3.e((flags as W0_2).d((flags as W0_2).g(available))))) else 0L
    }

    fun addFlag(flag: Int) {
        E4.d_2.y(!frozen)
        (flags as SparseBooleanArray).append(flag, true)
    }

    override fun a0(source: Int, available: Long): Long {
        return 0L
    }

    fun build(): FlagSet {
        // build may run once: a second call, or addFlag afterwards, fails the !frozen check.
        E4.d_2.y(!frozen)
        frozen = true
        return FlagSet(flags as SparseBooleanArray)
    }

    override suspend fun s(available: Long): e1.q_2 {
        return e1.q_2(0L)
    }

    /**
     * Passing frozen false here would make addFlag cast a W0_2 to SparseBooleanArray and fail.
     */
    constructor(flags: W0_2, frozen: Boolean) {
        this.flags = flags
        this.frozen = frozen
    }
}
