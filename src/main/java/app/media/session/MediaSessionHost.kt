/*
 * A general-purpose holder keeps two untyped slots, first and second, and each constructor fills
 * them for one job. Every method then casts those slots to the types its job needs, so calling a
 * method on an instance built for another job fails with a ClassCastException or reads null. The
 * jobs shown are: wake-lock and Wi-Fi-lock control for playback, a queued position-observer
 * dispatch over layout nodes, a WebVTT parser with CSS style blocks, a program-stream timestamp
 * search, a program table reader, whitespace-skipping boundary helpers, span building and a
 * snapshot-aware offset animation. Companion functions take the instance as an argument, and
 * updateWakeLock synchronizes on it.
 */
package app.media.session

import android.content.Context
import android.net.wifi.WifiManager
import android.os.PowerManager
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.lang.ref.Reference
import java.lang.ref.ReferenceQueue
import java.nio.charset.StandardCharsets
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet

/**
 * Holder that serves several roles; which one depends on the constructor used.
 * [first] and [second] hold the state of the chosen role.
 */
class MediaSessionHost : F0.q0_2, E1.q_2<E1.C_2?>, F2.m_2, i2.i_2, P2.z_2, Q.d_2<Any?>, S1.g_2, U.K_2,
    U0.d_2 {
    /**
     * Second slot; its type depends on the constructor, for example a wake or Wi-Fi lock, a cached
     * map, the dispatch cache array or a CSS parser.
     */
    @JvmField
    var second: Any? = null

    /**
     * First slot; holds the primary object of the chosen role, such as a Context, a node list, a
     * running Job or a parsable buffer.
     */
    @JvmField
    var first: Any? = null

    /**
     * Leaves second null, so updateWakeLock and updateWifiLock create their lock only on the first
     * enabled call.
     */
    constructor(context: Context, flag: Boolean) {
        first = context
    }

    /**
     * Used by roles that supply both slots at once, such as the key transform and counter map read
     * by i, or the packet buffer and timestamp adjuster read by n.
     */
    constructor(first: Any?, second: Any?) {
        this.first = first
        this.second = second
    }

    /**
     * The variant picks which pair of slot values to build. Any unlisted value falls through to
     * the else branch.
     */
    constructor(variant: Int) {
        when (variant) {
            // Node queue drained by dispatch. second stays null so dispatch allocates its cache
            // array on first use.
            10 -> first = R.e_2(arrayOfNulls<H0.H_2>(16))
            11 -> {
                first = R.e_2(arrayOfNulls<Reference<*>>(16))
                second = ReferenceQueue<Any?>()
            }
            17 -> {
                // The parsable buffer and CSS parser consumed by m, the WebVTT parser.
                first = Q1.t_2()
                second = O2.b_2()
            }
            20 -> {
                // Two maps; checkScopeEntry looks up scopes in the one held in second.
                first = m.F_2()
                second = m.F_2()
            }
            // Source map for readOnlyMap, which caches its unmodifiable copy in second.
            25 -> first = HashMap<Any?, Any?>()
            29 -> {
                // The map iterated by updateData, with the starting data U1.b_2.b in second.
                first = HashMap<Any?, Any?>()
                second = U1.b_2.b
            }
            else -> {
                // Builds a p.l_2 from converter p.d_2.j at 0f, with both long fields at
                // Long.MIN_VALUE and false. resetOffset and animateOffset later replace it.
                val converter: p.a0_2 = p.d_2.j
                val initialValue = 0.0f
                second = p.l_2(
                    converter,
                    initialValue,
                    converter.a.invoke(initialValue) as p.q_2,
                    Long.MIN_VALUE,
                    Long.MIN_VALUE,
                    false,
                )
            }
        }
    }

    /**
     * The InputMethodManager is looked up only on the first read of inputMethodManager.
     * LazyThreadSafetyMode.NONE does no locking, so that first read must not race across threads.
     */
    constructor(view: View) {
        first = view
        second = lazy(LazyThreadSafetyMode.NONE) {
            view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        }
    }

    /**
     * Leaves both slots null.
     */
    constructor()

    companion object {
        /** Returns a copy of [data] that only keeps the entries whose keys are in [keys]. */
        @JvmStatic
        fun retainKeys(data: U1.b_2, keys: List<*>): U1.b_2 {
            // The original's key set is iterated, while removals happen only on the copy, so the
            // loop never changes the collection it walks and data itself stays untouched. The
            // HashSet makes each membership test constant-time. Example: data {a=1, b=2, c=3} with
            // keys [a, c, z] gives {a=1, c=3}. Keys absent from data are ignored, and an empty key
            // list gives an empty map.
            val values = data.a
            val copy = HashMap(values)
            val keySet = HashSet(keys)
            for (key in values.keys) {
                if (!keySet.contains(key)) {
                    copy.remove(key)
                }
            }
            return U1.b_2(copy)
        }

        /** Notifies position observers of [layoutNode] and, recursively, of its children. */
        @JvmStatic
        fun dispatchHierarchy(layoutNode: H0.H_2) {
            if (layoutNode.X > 0) {
                if (layoutNode.O.d == H0.D_2.Idle && !layoutNode.p() && !layoutNode.q() && !layoutNode.Y && layoutNode.I()) {
                    // The walk treats bit 0x100 in l as covering this node and the ones after it,
                    // and stops once a head's l lacks the bit. Bit 0x100 in k marks the node
                    // itself.
                    var head: h0.n_2? = layoutNode.N.g as h0.n_2
                    if ((head!!.l and 0x100) != 0) {
                        while (head != null) {
                            if ((head.k and 0x100) != 0) {
                                // Iterative depth-first pass over one marked node. H0.n_2 nodes
                                // get J with H0.k_2.t(current, 256). H0.j_2 nodes descend into
                                // their children whose k has bit 0x100. The stack is created only
                                // when a node has two or more such children.
                                var current: h0.n_2? = head
                                var stack: R.e_2? = null
                                while (current != null) {
                                    if (current is H0.n_2) {
                                        current.J(H0.k_2.t(current, 256))
                                    } else if ((current.k and 0x100) != 0 && current is H0.j_2) {
                                        var child: h0.n_2? = current.x
                                        var count = 0
                                        while (child != null) {
                                            if ((child.k and 0x100) != 0) {
                                                // A single marked child becomes current directly,
                                                // with no stack push. From the second marked child
                                                // on, the held current and each later child are
                                                // pushed, and current becomes null. Example: one
                                                // marked child continues with it; three marked
                                                // children push all three and continue from the
                                                // stack.
                                                count++
                                                if (count == 1) {
                                                    current = child
                                                } else {
                                                    val pending = stack ?: R.e_2(arrayOfNulls<h0.n_2>(16))
                                                    stack = pending
                                                    if (current != null) {
                                                        pending.b(current)
                                                        current = null
                                                    }
                                                    pending.b(child)
                                                }
                                            }
                                            child = child.n
                                        }
                                        if (count == 1) {
                                            continue
                                        }
                                    }
                                    // When no single child was taken, the next node comes from
                                    // H0.k_2.e(stack); the loop ends when that yields null.
                                    current = H0.k_2.e(stack)
                                }
                            }
                            if ((head.l and 0x100) == 0) {
                                break
                            }
                            head = head.n
                        }
                    }
                }
            }
            // W is cleared before recursing, so dispatch skips this node if it also sits later in
            // the queue. The recursion depth equals the tree depth below this node.
            layoutNode.W = false
            val children = layoutNode.y()
            val content = children.i
            val size = children.k
            for (index in 0 until size) {
                dispatchHierarchy(content[index] as H0.H_2)
            }
        }

        // The lock is created once, on the first enabled call. If the permission is missing or no
        // PowerManager exists, it logs and returns with second still null, so a later call tries
        // again. Level 1 is PARTIAL_WAKE_LOCK. Because the lock is not reference-counted, one
        // release undoes any number of acquires. The lock is held only when both enabled and
        // stayAwake are true; every other combination releases it. Synchronizing on host keeps
        // creation and toggling atomic across threads.
        @JvmStatic
        fun updateWakeLock(host: MediaSessionHost, enabled: Boolean, stayAwake: Boolean) {
            synchronized(host) {
                if (enabled && host.second as PowerManager.WakeLock? == null) {
                    val context = host.first as Context
                    // A result of 0 is PackageManager.PERMISSION_GRANTED.
                    if (context.checkSelfPermission("android.permission.WAKE_LOCK") != 0) {
                        Q1.a_2.p(
                            "WakeLockManager",
                            "WAKE_LOCK permission not granted, can't acquire wake lock for playback",
                        )
                        return
                    }
                    val powerManager = context.getSystemService("power") as PowerManager?
                    if (powerManager == null) {
                        Q1.a_2.p("WakeLockManager", "PowerManager is null, therefore not creating the WakeLock.")
                        return
                    }
                    val lock = powerManager.newWakeLock(1, "ExoPlayer:WakeLockManager")
                    host.second = lock
                    lock.setReferenceCounted(false)
                }
                // If no lock was ever created, for example when only disable calls arrive, there
                // is nothing to release.
                val lock = host.second as PowerManager.WakeLock? ?: return
                if (enabled && stayAwake) {
                    lock.acquire()
                } else {
                    lock.release()
                }
            }
        }

        @JvmStatic
        fun updateData(host: MediaSessionHost, data: U1.b_2) {
            // Iterates a copy of the map in first, so the map can change during the checks without
            // breaking the iterator. Each entry's value is the key list whose retained subsets of
            // the old and new data are compared.
            val iterator = HashMap(host.first as HashMap<Any?, Any?>).entries.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                if (entry.key != null) {
                    throw ClassCastException()
                }
                val keys = entry.value as List<*>
                if (retainKeys(data, keys) != retainKeys(host.second as U1.b_2, keys)) {
                    throw NullPointerException()
                }
            }
            // Stored only after every entry passes. An exception thrown above leaves the previous
            // data in second.
            host.second = data
        }
    }

    /**
     * Snapshots the queue into a reusable array, empties the queue, then handles the snapshot.
     * Nodes queued while this runs stay in the queue for the next call instead of joining this
     * pass.
     */
    fun dispatch() {
        val nodes = first as R.e_2
        nodes.n(H0.n0_2.j)
        var size = nodes.k
        // The array grows to exactly size when it is too small, with a floor of 16. Example: 20
        // queued nodes and a cached length of 16 give a new array of 20.
        var cache = second as Array<H0.H_2?>?
        if (cache == null || cache.size < size) {
            cache = arrayOfNulls(Math.max(16, size))
        }
        // Taken out of second while in use, so a re-entrant call allocates its own array instead
        // of overwriting this one. It is restored at the end.
        second = null
        for (index in 0 until size) {
            cache[index] = nodes.i[index] as H0.H_2?
        }
        nodes.g()
        // Runs from the last index down to 0 and nulls each slot, so the cached array keeps no
        // node references between calls. A node whose W was already cleared by an earlier node's
        // recursion is skipped.
        size--
        while (-1 < size) {
            val node = cache[size]!!
            if (node.W) {
                dispatchHierarchy(node)
            }
            cache[size] = null
            size--
        }
        second = cache
    }

    /**
     * Valid only on instances built from a View; the first read triggers the system-service
     * lookup.
     */
    val inputMethodManager: InputMethodManager
        get() = (second as Lazy<*>).value as InputMethodManager

    fun stateValue(): F0.O_2 = (second as Q.g0_2<*>).value as F0.O_2

    /**
     * Built once from a copy of first's map and cached in second, so later changes to that map are
     * not reflected. Synchronization ensures concurrent first calls build a single copy.
     */
    @Synchronized
    fun readOnlyMap(): Map<*, *> {
        if (second as Map<*, *>? == null) {
            second = Collections.unmodifiableMap(HashMap(first as HashMap<Any?, Any?>))
        }
        return second as Map<*, *>
    }

    /**
     * Cancels any running job before replacing the state at 0f, so an old coroutine cannot keep
     * driving the discarded state.
     */
    fun resetOffset() {
        (first as Job?)?.cancel(null)
        second = p.l_2(p.d_2.j, 0.0f)
    }

    /**
     * Deltas at or below the density-scaled threshold density.y(B.X_2.a) are ignored. Otherwise
     * the current value is read with the snapshot's read observer detached, and the state is
     * restored in finally even if something throws. When state.n is true, the existing state gets
     * target currentValue - delta, e.g. 10 with delta 4 becomes 6. Otherwise a fresh state starts
     * at -delta, e.g. -4. The new job is kept in first so the next call or resetOffset can cancel
     * it.
     */
    fun animateOffset(delta: Float, density: e1.c_2, scope: CoroutineScope) {
        if (delta <= density.y(B.X_2.a)) {
            return
        }
        // Reads below must not be observed by the current snapshot.
        val snapshot = f0.r_2.e()
        val readObserver = snapshot?.e()
        val previous = f0.r_2.h(snapshot)
        try {
            val currentValue = ((second as p.l_2).j.value as Number).toFloat()
            (first as Job?)?.cancel(null)
            val state = second as p.l_2
            if (state.n) {
                second = p.d_2.h(state, currentValue - delta)
            } else {
                second = p.l_2(p.d_2.j, -delta)
            }
            first = scope.launch(block = B.W_2(this, null) as suspend CoroutineScope.() -> Unit)
        } finally {
            f0.r_2.l(snapshot, previous, readObserver)
        }
    }

    /**
     * Same flow as updateWakeLock but with no synchronization, so callers must serialize calls
     * themselves. It uses the application context's WifiManager, and mode 3 is
     * WIFI_MODE_FULL_HIGH_PERF. The lock is not reference-counted and is held only while enabled
     * and stayAwake are both true.
     */
    fun updateWifiLock(enabled: Boolean, stayAwake: Boolean) {
        val context = first as Context
        if (enabled && second as WifiManager.WifiLock? == null) {
            if (context.checkSelfPermission("android.permission.WAKE_LOCK") != 0) {
                Q1.a_2.p("WifiLockManager", "WAKE_LOCK permission not granted, can't acquire wake lock for playback")
                return
            }
            val wifiManager = context.applicationContext.getSystemService("wifi") as WifiManager?
            if (wifiManager == null) {
                Q1.a_2.p("WifiLockManager", "WifiManager is null, therefore not creating the WifiLock.")
                return
            }
            val lock = wifiManager.createWifiLock(3, "ExoPlayer:WifiLockManager")
            second = lock
            lock.setReferenceCounted(false)
        }
        val lock = second as WifiManager.WifiLock? ?: return
        if (enabled && stayAwake) {
            lock.acquire()
            return
        }
        lock.release()
    }

    fun checkScopeEntry(scope: Q.S_2) {
        val value = (second as m.F_2).g(scope)
        if (value != null) {
            if (value !is m.B_2) {
                throw ClassCastException()
            }
            val elements = value.a
            if (value.b > 0) {
                if (elements[0] == null) {
                    throw NullPointerException(
                        "null cannot be cast to non-null type V of androidx.compose.runtime.collection.MultiValueMap",
                    )
                }
                throw ClassCastException()
            }
        }
    }

    /**
     * Returns the spannable built by d, or null if d has not yet added a span.
     */
    override fun a(): E1.C_2? = first as E1.C_2?

    override fun b(sectionData: Q1.t_2) {
        val reader = second as P2.C_2
        val readers = reader.g
        val scratch = first as G2.f_2
        if (sectionData.z() != 0 || (sectionData.z() and 0x80) == 0) {
            return
        }
        sectionData.N(6)
        val programCount = sectionData.a() / 4
        for (index in 0 until programCount) {
            sectionData.k(scratch.b, 0, 4)
            scratch.m(0)
            val programNumber = scratch.g(16)
            scratch.o(3)
            if (programNumber == 0) {
                scratch.o(13)
            } else {
                val pid = scratch.g(13)
                if (readers.get(pid) == null) {
                    readers.put(pid, P2.A_2(D2.j_2(reader, pid)))
                    reader.m++
                }
            }
        }
        readers.remove(0)
    }

    override fun c(timestampAdjuster: Q1.E_2, extractorOutput: i2.q_2, idGenerator: P2.E_2) {}

    override fun cancel() {
        if (!(second as b0.a_2).compareAndSet(1, 1)) {
            (first as C.f_2).invoke()
        }
    }

    /**
     * When bit 4 of rasterizer.c is set, no span is added, but true is still returned. The text is
     * wrapped once: an existing Spannable is used as is, anything else is copied into a
     * SpannableString. Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either
     * edge is not covered by the span.
     */
    override fun d(charSequence: CharSequence, start: Int, end: Int, rasterizer: E1.y_2): Boolean {
        if ((rasterizer.c and 4) > 0) {
            return true
        }
        if (first as E1.C_2? == null) {
            first = E1.C_2(if (charSequence is Spannable) charSequence else SpannableString(charSequence))
        }
        val span = E1.z_2(rasterizer)
        (first as E1.C_2).setSpan(span, start, end, 33)
        return true
    }

    /**
     * Repeats the q step until the character at the returned position is not whitespace. It
     * returns -1 once q gives -1. Pairs with r, which tests the character before the position
     * instead.
     */
    override fun e(offset: Int): Int {
        var position = offset
        do {
            position = (second as C2.g_2).q(position)
            if (position == -1) {
                return -1
            }
        } while (Character.isWhitespace((first as CharSequence)[position]))
        return position
    }

    /**
     * When state.v is negative, the delegate's list is returned unchanged. Otherwise it is
     * combined, through Q3.l_2.s0, with the entry a.a_2.k builds for that index.
     */
    override fun f(key: Int?): List<Any?> {
        val list = (first as U.K_2).f(null)
        val state = second as T.k_2
        val index = state.v
        if (index < 0) {
            return list
        }
        return Q3.l_2.s0(a.a_2.k(state, key, index, state.E(index, state.b)), list)
    }

    /**
     * Repeats the l step until the character just before the returned position is not whitespace.
     * It returns -1 once l gives -1.
     */
    override fun h(offset: Int): Int {
        var position = offset
        do {
            position = (second as C2.g_2).l(position)
            if (position == -1) {
                return -1
            }
        } while (Character.isWhitespace((first as CharSequence)[position - 1]))
        return position
    }

    /**
     * Walks scopes' elements in linked order and counts them per key from first's transform. Once
     * seven elements share a key, every later element with that key is removed. Example: nine
     * elements with one key keep the first seven and remove the eighth and ninth. next is read
     * from the link before any removal, so removing the current element does not break the walk.
     */
    override fun i(scopes: F0.p0_2) {
        val counts = second as m.A_2
        counts.a()
        val elements = scopes.j as m.C_2
        val keys = elements.b
        val links = elements.c
        var index = elements.e
        while (index != Int.MAX_VALUE) {
            // The next index sits in the 31 bits starting at bit 31 of the link word.
            // Int.MAX_VALUE ends the chain.
            val next = ((links[index] shr 31) and 0x7fffffffL).toInt()
            val element = keys[index]
            val key = (first as B.C_2).b(element)
            val slot = counts.d(key)
            // A negative slot means the key has not been seen yet, so its count starts at 0.
            var count = if (slot >= 0) counts.c[slot] else 0
            if (count == 7) {
                scopes.remove(element)
            } else {
                count++
                counts.g(count, key)
            }
            index = next
        }
    }

    override fun j(data: ByteArray, offset: Int, length: Int): F2.d_2 = B.g_2.m(this, data, length)

    override fun k(): S1.h_2 = S1.k_2(first as Context, (second as C2.h_2).k())

    override fun l(): Boolean = (first as U.K_2).l()

    /**
     * Parses a WebVTT payload from offset up to offset + length. A header error from O2.j_2.c is
     * rethrown as IllegalArgumentException. Lines after the header are skipped up to the first
     * blank line. Then each block is classified by its first line, and the cursor is rewound to
     * blockStart so the matching handler reads that line itself. Style blocks are allowed only
     * before the first cue, and every style defined so far is passed to each cue. At end of input,
     * the collected cues go to output.
     */
    override fun m(data: ByteArray, offset: Int, length: Int, outputOptions: F2.l_2, output: Q1.g_2) {
        val parsableData = first as Q1.t_2
        parsableData.K(data, offset + length)
        parsableData.M(offset)
        val definedStyles = ArrayList<O2.c_2>()
        try {
            O2.j_2.c(parsableData)
        } catch (e: N1.M_2) {
            throw IllegalArgumentException(e)
        }
        while (!TextUtils.isEmpty(parsableData.n(StandardCharsets.UTF_8))) {
        }
        val cueInfos = ArrayList<O2.d_2>()
        while (true) {
            // 0: end of input, 1: comment, 2: style block, 3: cue
            var blockStart = 0
            var blockType = -1
            while (blockType == -1) {
                blockStart = parsableData.b
                val line = parsableData.n(StandardCharsets.UTF_8)
                // "STYLE" must match the whole line and "NOTE" only the start. Any other line,
                // including a blank one, is handled as a possible cue.
                blockType = if (line == null) {
                    0
                } else if ("STYLE" == line) {
                    2
                } else if (line.startsWith("NOTE")) {
                    1
                } else {
                    3
                }
            }
            parsableData.M(blockStart)
            if (blockType == 0) {
                O1.h_2.F(S2.i_2(cueInfos), outputOptions, output)
                return
            }
            // Comment blocks are skipped up to the next blank line.
            if (blockType == 1) {
                while (!TextUtils.isEmpty(parsableData.n(StandardCharsets.UTF_8))) {
                }
                continue
            }
            if (blockType == 2) {
                if (!cueInfos.isEmpty()) {
                    throw IllegalArgumentException("A style block was found after the first cue.")
                }
                // Consumes the STYLE line. The block body then runs from styleStart to the next
                // blank line, and styleInput is aimed at just that range.
                parsableData.n(StandardCharsets.UTF_8)
                val cssParser = second as O2.b_2
                val styleInput = cssParser.a
                val stringBuilder = cssParser.b
                stringBuilder.setLength(0)
                val styleStart = parsableData.b
                while (!TextUtils.isEmpty(parsableData.n(StandardCharsets.UTF_8))) {
                }
                styleInput.K(parsableData.a, parsableData.b)
                styleInput.M(styleStart)
                val styles = ArrayList<O2.c_2>()
                while (true) {
                    O2.b_2.c(styleInput)
                    var selector: String?
                    if (styleInput.a() >= 5 && "::cue" == styleInput.x(5, StandardCharsets.UTF_8)) {
                        val position = styleInput.b
                        val token = O2.b_2.b(styleInput, stringBuilder)
                        if (token != null) {
                            if ("{" == token) {
                                styleInput.M(position)
                                selector = ""
                            } else {
                                if ("(" == token) {
                                    var cursor = styleInput.b
                                    val limit = styleInput.c
                                    var found = false
                                    while (cursor < limit && !found) {
                                        val bytes = styleInput.a
                                        val nextCursor = cursor + 1
                                        found = bytes[cursor].toInt().toChar() == ')'
                                        cursor = nextCursor
                                    }
                                    cursor--
                                    selector = styleInput.x(cursor - styleInput.b, StandardCharsets.UTF_8)
                                        .trim { it <= ' ' }
                                } else {
                                    selector = null
                                }
                                if (")" != O2.b_2.b(styleInput, stringBuilder)) {
                                    selector = null
                                }
                            }
                        } else {
                            selector = null
                        }
                    } else {
                        selector = null
                    }
                    // The first rule without a usable selector or opening brace ends parsing of
                    // the whole style block; rules after it are not read.
                    if (selector == null || "{" != O2.b_2.b(styleInput, stringBuilder)) {
                        break
                    }
                    // Every field starts unset (-1, false or empty), so a property the rule does
                    // not name leaves that field unset.
                    val style = O2.c_2()
                    style.a = ""
                    style.b = ""
                    style.c = Collections.emptySet()
                    style.d = ""
                    style.e = null
                    style.g = false
                    style.i = false
                    style.j = -1
                    style.k = -1
                    style.l = -1
                    style.m = -1
                    style.n = -1
                    style.p = -1
                    style.q = false
                    // A bracket suffix is matched against O2.b_2.c, and its group 1 becomes the
                    // voice. The remainder is split on literal dots, where an optional '#' splits
                    // tag from id and later pieces become classes. Example: "c#intro.big.red"
                    // gives tag "c", id "intro" and classes {big, red}. ".yellow" gives an empty
                    // tag and class {yellow}.
                    if (!selector.isEmpty()) {
                        var target: String = selector
                        val voiceStart = target.indexOf('[')
                        if (voiceStart != -1) {
                            val matcher = O2.b_2.c.matcher(target.substring(voiceStart))
                            if (matcher.matches()) {
                                val voice = matcher.group(1)!!
                                style.d = voice
                            }
                            target = target.substring(0, voiceStart)
                        }
                        val parts = target.split("\\.".toRegex()).toTypedArray()
                        val tagAndId = parts[0]
                        val idStart = tagAndId.indexOf('#')
                        if (idStart != -1) {
                            style.b = tagAndId.substring(0, idStart)
                            style.a = tagAndId.substring(idStart + 1)
                        } else {
                            style.b = tagAndId
                        }
                        if (parts.size > 1) {
                            val count = parts.size
                            E4.d_2.o(count <= parts.size)
                            val classes = Arrays.copyOfRange(parts, 1, count)
                            style.c = HashSet(Arrays.asList(*classes))
                        }
                    }
                    var blockEnded = false
                    var token: String? = null
                    // Each pass reads one declaration. It stops at "}" or end of input; otherwise
                    // it rewinds and reads a property, a colon and value tokens. The value ends at
                    // ";" or "}", which is left unread for the terminator check. Reaching end of
                    // input inside a value drops that declaration.
                    while (!blockEnded) {
                        val position = styleInput.b
                        token = O2.b_2.b(styleInput, stringBuilder)
                        blockEnded = token == null || "}" == token
                        if (!blockEnded) {
                            styleInput.M(position)
                            O2.b_2.c(styleInput)
                            val property = O2.b_2.a(styleInput, stringBuilder)
                            if (!property.isEmpty() && ":" == O2.b_2.b(styleInput, stringBuilder)) {
                                O2.b_2.c(styleInput)
                                val valueBuilder = StringBuilder()
                                var expressionEnded = false
                                var value: String?
                                while (true) {
                                    if (expressionEnded) {
                                        value = valueBuilder.toString()
                                        break
                                    }
                                    val partStart = styleInput.b
                                    val part = O2.b_2.b(styleInput, stringBuilder)
                                    if (part == null) {
                                        value = null
                                        break
                                    }
                                    if ("}" != part && ";" != part) {
                                        valueBuilder.append(part)
                                    } else {
                                        styleInput.M(partStart)
                                        expressionEnded = true
                                    }
                                }
                                if (value != null && !value.isEmpty()) {
                                    // ";" is consumed. "}" is rewound so the declaration loop sees
                                    // it and closes the rule. Any other terminator drops the
                                    // declaration.
                                    val terminatorStart = styleInput.b
                                    val terminator = O2.b_2.b(styleInput, stringBuilder)
                                    var terminated = true
                                    if (";" != terminator) {
                                        if ("}" != terminator) {
                                            terminated = false
                                        } else {
                                            styleInput.M(terminatorStart)
                                        }
                                    }
                                    if (terminated) {
                                        // Unknown properties, and unknown values of known ones,
                                        // leave the style unchanged. For example,
                                        // "text-decoration: line-through" sets nothing.
                                        if ("color" == property) {
                                            style.f = Q1.e_2.a(value, true)
                                            style.g = true
                                        } else if ("background-color" == property) {
                                            style.h = Q1.e_2.a(value, true)
                                            style.i = true
                                        } else if ("ruby-position" == property) {
                                            if ("over" == value) {
                                                style.p = 1
                                            } else if ("under" == value) {
                                                style.p = 2
                                            }
                                        } else if ("text-combine-upright" == property) {
                                            // True for "all" or for any value starting with
                                            // "digits".
                                            style.q = "all" == value || value.startsWith("digits")
                                        } else if ("text-decoration" == property) {
                                            if ("underline" == value) {
                                                style.k = 1
                                            }
                                        } else if ("font-family" == property) {
                                            style.e = f4.a_2.b0(value)
                                        } else if ("font-weight" == property) {
                                            if ("bold" == value) {
                                                style.l = 1
                                            }
                                        } else if ("font-style" == property) {
                                            if ("italic" == value) {
                                                style.m = 1
                                            }
                                        } else if ("font-size" == property) {
                                            // If O2.b_2.d splits "120%" into "120" and "%", the
                                            // unit becomes 3 and the size 120.0. "em" gives 2 and
                                            // "px" gives 1.
                                            val matcher = O2.b_2.d.matcher(f4.a_2.b0(value))
                                            if (!matcher.matches()) {
                                                Q1.a_2.p("WebvttCssParser", "Invalid font-size: '" + value + "'.")
                                            } else {
                                                val unit = matcher.group(2)!!
                                                when (unit) {
                                                    "%" -> style.n = 3
                                                    "em" -> style.n = 2
                                                    "px" -> style.n = 1
                                                    else -> throw IllegalStateException()
                                                }
                                                val size = matcher.group(1)!!
                                                style.o = java.lang.Float.parseFloat(size)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // A rule is kept only when its closing "}" was read. A rule cut off by end of
                    // input is discarded.
                    if ("}" == token) {
                        styles.add(style)
                    }
                }
                // Styles from every block accumulate here and are offered to each later cue.
                definedStyles.addAll(styles)
                continue
            }
            if (blockType == 3) {
                val line = parsableData.n(StandardCharsets.UTF_8)
                var cueInfo: O2.d_2?
                if (line == null) {
                    cueInfo = null
                } else {
                    val cueHeaderPattern = O2.i_2.a
                    val matcher = cueHeaderPattern.matcher(line)
                    if (matcher.matches()) {
                        // Header on the first line: a cue without an id.
                        cueInfo = O2.i_2.d(null, matcher, parsableData, definedStyles)
                    } else {
                        // Otherwise the first line is taken as an id and trimmed, and the next
                        // line must be the header. If neither line fits, both lines are consumed
                        // and nothing is added.
                        cueInfo = null
                        val nextLine = parsableData.n(StandardCharsets.UTF_8)
                        if (nextLine != null) {
                            val nextMatcher = cueHeaderPattern.matcher(nextLine)
                            if (nextMatcher.matches()) {
                                cueInfo = O2.i_2.d(line.trim { it <= ' ' }, nextMatcher, parsableData, definedStyles)
                            }
                        }
                    }
                }
                if (cueInfo != null) {
                    cueInfos.add(cueInfo)
                }
            }
        }
    }

    /**
     * Scans up to 20000 bytes from the current input position for packs whose timestamps bracket
     * targetTimestamp. A pack already past the target yields kind -1 with its time if no earlier
     * pack was below the target; otherwise it yields kind 0 at the start of the last pack below
     * it. A pack within 100000 below the target yields kind 0 at that pack. A window that stays
     * below the target yields kind -2 with the last time and the position after the last pack.
     */
    override fun n(input: i2.p_2, targetTimestamp: Long): i2.h_2 {
        val inputPosition = input.position
        val bytesToSearch = Math.min(20000L, input.e() - inputPosition).toInt()
        val packetBuffer = second as Q1.t_2
        packetBuffer.J(bytesToSearch)
        input.p(packetBuffer.a, 0, bytesToSearch)
        var endOfLastPacketPosition = -1
        var startOfLastPacketPosition = -1
        // This value marks "no timestamp" both for unreadable timestamps and for no pack seen yet.
        var lastScrTimeUsInRange = -9223372036854775807L
        while (packetBuffer.a() >= 4) {
            // 442 is the pack start code.
            if (P2.v_2.a(packetBuffer.a, packetBuffer.b) != 442) {
                packetBuffer.N(1)
                continue
            }
            packetBuffer.N(4)
            val scrValue = P2.w_2.c(packetBuffer)
            if (scrValue != -9223372036854775807L) {
                val scrTimeUs = (first as Q1.E_2).b(scrValue)
                if (scrTimeUs > targetTimestamp) {
                    if (lastScrTimeUsInRange == -9223372036854775807L) {
                        return i2.h_2(-1, scrTimeUs, inputPosition)
                    }
                    return i2.h_2(0, -9223372036854775807L, inputPosition + startOfLastPacketPosition)
                }
                // Example: with target 5000000, a pack at 4950000 gives 5050000, which is past the
                // target, so this pack's start is returned.
                if (scrTimeUs + 100000L > targetTimestamp) {
                    val startOfPacketInStream = inputPosition + packetBuffer.b
                    return i2.h_2(0, -9223372036854775807L, startOfPacketInStream)
                }
                // Remembers this pack as the latest one still below the target window.
                startOfLastPacketPosition = packetBuffer.b
                lastScrTimeUsInRange = scrTimeUs
            }
            val limit = packetBuffer.c
            // Jumps past the pack header, its stuffing bytes, an optional system header and the
            // packets that follow, so the next pass starts at the next pack. Any length that runs
            // past the available bytes jumps to limit instead.
            run skipPack@{
                if (packetBuffer.a() < 10) {
                    packetBuffer.M(limit)
                    return@skipPack
                }
                packetBuffer.N(9)
                // The low three bits give the stuffing length, 0 to 7 bytes.
                val packStuffingLength = packetBuffer.z() and 7
                if (packetBuffer.a() < packStuffingLength) {
                    packetBuffer.M(limit)
                    return@skipPack
                }
                packetBuffer.N(packStuffingLength)
                if (packetBuffer.a() < 4) {
                    packetBuffer.M(limit)
                    return@skipPack
                }
                // 443 is the system header start code.
                if (P2.v_2.a(packetBuffer.a, packetBuffer.b) == 443) {
                    packetBuffer.N(4)
                    val systemHeaderLength = packetBuffer.G()
                    if (packetBuffer.a() < systemHeaderLength) {
                        packetBuffer.M(limit)
                        return@skipPack
                    }
                    packetBuffer.N(systemHeaderLength)
                }
                while (packetBuffer.a() >= 4) {
                    val nextStartCode = P2.v_2.a(packetBuffer.a, packetBuffer.b)
                    // The loop stops at another pack start, at 441, or at any code whose upper 24
                    // bits are not 1.
                    if (nextStartCode == 442 || nextStartCode == 441 || (nextStartCode ushr 8) != 1) {
                        break
                    }
                    packetBuffer.N(4)
                    if (packetBuffer.a() < 2) {
                        packetBuffer.M(limit)
                        break
                    }
                    val pesPacketLength = packetBuffer.G()
                    // Clamped to limit, so a declared packet length beyond the window cannot move
                    // past it.
                    packetBuffer.M(Math.min(packetBuffer.c, packetBuffer.b + pesPacketLength))
                }
            }
            endOfLastPacketPosition = packetBuffer.b
        }
        if (lastScrTimeUsInRange != -9223372036854775807L) {
            return i2.h_2(-2, lastScrTimeUsInRange, inputPosition + endOfLastPacketPosition)
        }
        // Returned when no pack in the window had a readable timestamp.
        return i2.h_2.d
    }

    /**
     * Two values are equal here when first's transform maps them to equal results.
     */
    override fun o(a: Any?, b: Any?): Boolean {
        val transform = first as B.C_2
        return transform.b(a) == transform.b(b)
    }

    /**
     * Points the buffer at Q1.G_2.b, dropping any bytes it held from earlier input.
     */
    override fun p() {
        val buffer = second as Q1.t_2
        val empty = Q1.G_2.b
        buffer.K(empty, empty.size)
    }

    /**
     * Like h, but tests the character at the position and also returns -1 at the end of the text.
     * Example: in "ab cd", if l gives 2, the space there forces another step; if that gives 3, 'c'
     * is returned as 3.
     */
    override fun q(offset: Int): Int {
        val text = first as CharSequence
        var position = offset
        do {
            position = (second as C2.g_2).l(position)
            if (position == -1 || position == text.length) {
                return -1
            }
        } while (Character.isWhitespace(text[position]))
        return position
    }

    /**
     * Like e, but tests the character before the position and also returns -1 at 0, the start of
     * the text.
     */
    override fun r(offset: Int): Int {
        var position = offset
        do {
            position = (second as C2.g_2).q(position)
            if (position == -1 || position == 0) {
                return -1
            }
        } while (Character.isWhitespace((first as CharSequence)[position - 1]))
        return position
    }

    override fun reset() {}

}
