package app.player.flags

import androidx.media3.common.FlagSet
import androidx.media3.common.util.Assertions

/**
 * Collects flags in a [FlagSet.Builder] until [build] is called.
 */
class SparseFlagSet {
    val flags: FlagSet.Builder
    var frozen: Boolean

    /**
     * With this constructor flags stays a FlagSet.Builder and frozen starts false, so addFlag
     * and build may run.
     */
    constructor() {
        flags = FlagSet.Builder()
        frozen = false
    }

    fun addFlag(flag: Int) {
        Assertions.checkState(!frozen)
        flags.add(flag)
    }

    fun build(): FlagSet {
        // build may run once: a second call, or addFlag afterwards, fails the !frozen check.
        Assertions.checkState(!frozen)
        frozen = true
        return flags.build()
    }
}
