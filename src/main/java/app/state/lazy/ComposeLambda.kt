/*
 * Runs one of twenty bodies chosen by caseIndex, each casting the two captured values and the two
 * call arguments to the types it needs. Cases 0, 2 and 18 return the value of their last call. All
 * other cases return Unit. Many cases share one guard on the low bits of the int argument, then
 * either do their work or call composer.S(). Case 18 builds a new ComposeLambda with index 19,
 * which falls to the else branch, so two instances of this class work together in one layout pass.
 * Any index outside 0–18 also reaches the else branch, so its captures must be a b0.e_2 and an
 * x.p_2.
 */
package app.state.lazy

import A1.i0_2
import B.j0_2
import F0.o0_2
import app.data.GlobalAnnouncement
import app.details.UiComponents
import app.details.PlayerViewModel
import app.details.TvUiState
import app.details.ScreenContentKt
import P.h0_2
import Q.A0_2
import Q.S0_2
import Q.T0_2
import Q.X_2
import Q.k0_2
import Q.p0_2
import android.app.RemoteAction
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.view.textclassifier.TextClassification

// Several lambda bodies share this class; caseIndex selects which body invoke runs.
class ComposeLambda(
    @JvmField val firstCapture: Any?,
    @JvmField val caseIndex: Int,
    @JvmField val secondCapture: Any?,
) : d4.e_2 {

    // The leading int is not stored; only the case index is kept.
    constructor(unused: Int, caseIndex: Int, firstCapture: Any?, secondCapture: Any?) :
        this(firstCapture, caseIndex, secondCapture)

    /**
     * Each cast throws ClassCastException when a caller passes captures or arguments of other
     * types than the chosen case expects. No case checks the types before casting.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Cases 1 and 4 compare the slot read from composer.M() by identity with this value, and
        // store a freshly computed value only then or when their changed check is true.
        val emptySlot = Q.j_2.a
        val unit = Unit
        return when (caseIndex) {
            0 -> {
                var index = 0
                val cells = firstCapture as A.b_2
                val arrangement = secondCapture as x.d_2
                val density = p1 as e1.c_2
                val constraints = p2 as e1.a_2
                // The bounded width is read again on the next line, so the message call is the
                // only step taken for an unbounded width.
                if (e1.a_2.h(constraints.a) == Int.MAX_VALUE) {
                    w.b_2.a("LazyVerticalGrid's width should be bound by parent.")
                }
                val width = e1.a_2.h(constraints.a)
                val spacing = density.M(arrangement.a())
                // n cells have n-1 gaps, so n*(cell+spacing) <= width+spacing is the fit test. For
                // example, width 1003, spacing 16 and cell 200 give 1019/216 = 4 columns. The max
                // keeps at least one column when the width is narrower than one cell.
                val count = Math.max((width + spacing) / (density.M(cells.a) + spacing), 1)
                // Continuing the example: available = 1003 - 3*16 = 955, cellSize = 238 and
                // remainder = 3.
                val available = width - (count - 1) * spacing
                val cellSize = available / count
                val remainder = available % count
                val list = ArrayList<Int>(count)
                for (cell in 0 until count) {
                    // The first remainder cells get one extra pixel so the sizes add up to exactly
                    // available. The example gives 239, 239, 239, 238, which sum to 955.
                    list.add((if (cell < remainder) 1 else 0) + cellSize)
                }
                val size = list.size
                val sizes = IntArray(size)
                val listSize = list.size
                var position = 0
                // index walks the list and position walks the array in step, so sizes ends up with
                // the list's values in the same order.
                while (index < listSize) {
                    val item = list[index]
                    index++
                    sizes[position] = item
                    position++
                }
                // positions starts zeroed with one slot per column and is passed to arrangement.b
                // together with the sizes, the width and the Ltr constant. Both arrays then go to
                // A.E_2, whose result is what this case returns.
                val positions = IntArray(size)
                arrangement.b(density, width, sizes, e1.m_2.Ltr, positions)
                A.E_2(sizes, positions)
            }
            1 -> {
                val itemProvider = firstCapture as B.C_2
                val item = secondCapture as B.B_2
                val composer = p1 as Q.F_2
                val changed = p2 as Int
                // The two values given to composer.P come from the low two bits of changed: its
                // lowest bit, and whether those two bits differ from 2. For example, changed = 2
                // gives 0 and false. When P returns false the body is skipped and composer.S()
                // runs instead. Cases 3, 4, 9, 15, 16 and the else branch use the same guard.
                if (composer.P(changed and 1, (changed and 3) != 2)) {
                    val provider = itemProvider.b.invoke() as B.E_2
                    // item.c holds an index from an earlier call. It is trusted only while it is
                    // below provider.a() and provider.b at that index still equals the key. If
                    // item.c is 5 but provider.a() is 3, the key is looked up again with
                    // provider.e.
                    var itemIndex = item.c
                    val key = item.a
                    if (itemIndex >= provider.a() || !provider.b(itemIndex).equals(key)) {
                        itemIndex = provider.e(key)
                        // A result of -1 means the key was not found. item.c then keeps its old
                        // value, and the empty branch below runs.
                        if (itemIndex != -1) {
                            item.c = itemIndex
                        }
                    }
                    if (itemIndex != -1) {
                        // The found and not-found branches each pair composer.X with
                        // composer.p(false), using two different integer constants so the branches
                        // stay apart.
                        composer.X(-1664741271)
                        B.p_2.d(provider, itemProvider.a, itemIndex, item.a, composer, 0)
                        composer.p(false)
                    } else {
                        composer.X(-1664505826)
                        composer.p(false)
                    }
                    // The value built by A.v_2(3, item) is rebuilt only when composer.h(item)
                    // reports a change or the slot is still empty. It is stored with h0 so later
                    // calls reuse it before it goes to Q.p_2.c with the key.
                    val changedItem = composer.h(item)
                    var effect = composer.M()
                    if (changedItem || effect === emptySlot) {
                        effect = A.v_2(3, item)
                        composer.h0(effect)
                    }
                    Q.p_2.c(key, effect as d4.c_2, composer)
                } else {
                    composer.S()
                }
                unit
            }
            2 -> {
                val itemProvider = firstCapture as B.C_2
                val measurePolicy = secondCapture as B.I_2
                val scope = p1 as o0_2
                val constraints = p2 as e1.a_2
                // Each call wraps itemProvider and the scope in a new B.J_2 and passes the raw
                // constraint value, and this case returns whatever measurePolicy.a returns.
                measurePolicy.a(B.J_2(itemProvider, scope), constraints.a)
            }
            3 -> {
                val content = firstCapture as b0.e_2
                val itemScope = secondCapture as j0_2
                val composer = p1 as Q.F_2
                val changed = p2 as Int
                if (composer.P(changed and 1, (changed and 3) != 2)) {
                    content.invoke(itemScope, composer, 0)
                } else {
                    composer.S()
                }
                unit
            }
            4 -> {
                val menuSource = firstCapture as L.f_2
                val menuState = secondCapture as H.g_2
                val composer = p1 as Q.F_2
                val changed = p2 as Int
                if (composer.P(changed and 1, (changed and 3) != 2)) {
                    val changedSource = composer.f(menuSource)
                    var dataState = composer.M()
                    if (changedSource || dataState === emptySlot) {
                        // The state built over menuSource's data reference is created once and
                        // rebuilt only when composer.f(menuSource) is true or the slot is empty.
                        // Its value is read again on every pass that runs the body.
                        dataState = Q.p_2.p(I0.r_2(0, menuSource, L.f_2::class.java, "data", "data()Landroidx/compose/foundation/text/contextmenu/data/TextContextMenuData;", 0, 1))
                        composer.h0(dataState)
                    }
                    J.l_2.a(menuState, (dataState as S0_2).value as H.c_2, composer, 0)
                } else {
                    composer.S()
                }
                unit
            }
            5 -> {
                val menuState = firstCapture as H.g_2
                val menuData = secondCapture as H.c_2
                val composer = p1 as Q.F_2
                // Cases 5, 8, 10, 11 and 17 ignore p2 and pass Q.p_2.C(1) as the last argument.
                // Cases 6 and 12 pass Q.p_2.C(49) instead.
                J.l_2.a(menuState, menuData, composer, Q.p_2.C(1))
                unit
            }
            6 -> {
                val iconItem = firstCapture as J.q_2
                val drawable = secondCapture as Drawable
                val composer = p1 as Q.F_2
                iconItem.a(drawable, composer, Q.p_2.C(49))
                unit
            }
            7 -> {
                val callback = firstCapture as d4.e_2
                val pending = secondCapture as X_2
                val firstValue = p1 as Int
                val secondValue = p2 as Int
                // pending is cleared before the callback runs, so the callback already sees it as
                // null. Both arguments must be Int.
                pending.value = null
                callback.invoke(firstValue, secondValue)
                unit
            }
            8 -> {
                val tvUiState = firstCapture as TvUiState
                val mainViewModel = secondCapture as PlayerViewModel
                val composer = p1 as Q.F_2
                ScreenContentKt.MainContent(tvUiState, mainViewModel, composer, Q.p_2.C(1))
                unit
            }
            9 -> {
                // Dialog shown when playback needs an active subscription.
                val onClick = firstCapture as d4.a_2
                val focusRequester = secondCapture as m0.u
                val composer = p1 as Q.F_2
                val changed = p2 as Int
                if (composer.P(changed and 1, (changed and 3) != 2)) {
                    val modifierCompanion = h0.l_2.b
                    val modifier = x.b_2.j(r.y_2.d(x.N_2.j(modifierCompanion, 620), o0.x_2.d(4279769120L), D.f_2.b(24)), 36)
                    val alignment = h0.b_2.w
                    val columnPolicy = x.q_2.a(x.g_2.g(18), alignment, composer, 54)
                    val hash = composer.T_3
                    // The high 32 bits of the 64-bit T_3 are folded into the low 32 before
                    // truncation. For example, 0x0000000100000002 becomes 0x...03 and then 3.
                    val compositeKey = (hash xor (hash ushr 32)).toInt()
                    val locals: k0_2 = composer.l()
                    val materialized = h0.a_2.c(composer, modifier)
                    val factory = H0.f_2.b
                    // composer.S decides between k(factory) and k0(). The stores that follow run
                    // on either path, and the sequence ends with composer.p(true) once the
                    // children are emitted.
                    composer.a0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.k0()
                    }
                    Q.p_2.B(composer, H0.f_2.e, columnPolicy)
                    Q.p_2.B(composer, H0.f_2.d, locals)
                    Q.p_2.B(composer, H0.f_2.f, compositeKey)
                    Q.p_2.x(composer, H0.f_2.g)
                    Q.p_2.B(composer, H0.f_2.c, materialized)
                    // Three texts are emitted in this order with sizes 28, 18 and 14 from
                    // E4.l_2.J. Each passes its own packed int arguments to d3.O_2.b.
                    d3.O_2.b("اشتراک فعال لازم است", null, o0.r_2.c, E4.l_2.J(28), W0.t_2.r, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 200070, 0, 131026)
                    d3.O_2.b("برای پخش فیلم‌ها و سریال‌ها باید اشتراک فعال داشته باشید. اشتراک را از وب‌سایت نمونه‌فیلم یا اپلیکیشن موبایل خریداری یا تمدید کنید، سپس دوباره پخش را بزنید.", null, o0.x_2.d(4292401376L), E4.l_2.J(18), null, 0L, null, E4.l_2.J(29), 0, false, 0, 0, null, null, composer, 3462, 6, 130034)
                    d3.O_2.b("بعد از خرید نیازی به خروج از حساب نیست؛ برنامه پیش از هر پخش وضعیت اشتراک را دوباره از سرور بررسی می‌کند.", null, UiComponents.secondaryTextColor, E4.l_2.J(14), null, 0L, null, E4.l_2.J(23), 0, false, 0, 0, null, null, composer, 3462, 6, 130034)
                    // The button joins focusRequester to the base modifier through m0.d_2.j, so
                    // the button is the element tied to that requester.
                    a.a_2.a(onClick, m0.d_2.j(modifierCompanion, focusRequester), ScreenContentKt.dialogButtonContent, composer, 0, 4092)
                    composer.p(true)
                } else {
                    composer.S()
                }
                unit
            }
            10 -> {
                val globalAnnouncement = firstCapture as GlobalAnnouncement
                val modifier = secondCapture as h0.o_2
                val composer = p1 as Q.F_2
                ScreenContentKt.AnnouncementBanner(globalAnnouncement, modifier, composer, Q.p_2.C(1))
                unit
            }
            11 -> {
                val title = firstCapture as String
                val items = secondCapture as List<*>
                val composer = p1 as Q.F_2
                ScreenContentKt.TitledList(title, items, composer, Q.p_2.C(1))
                unit
            }
            12 -> {
                val modifier = firstCapture as h0.o_2
                val content = secondCapture as b0.e_2
                val composer = p1 as Q.F_2
                E4.l_2.g(modifier, content, composer, Q.p_2.C(49))
                unit
            }
            13 -> {
                val manager = firstCapture as h0_2
                val coroutineScope = secondCapture as m4.t_2
                val menuBuilder = p1 as G.a_2
                val context = p2 as Context
                val editable = manager.j()
                val annotatedString = manager.m()
                val text: String? = if (annotatedString != null) annotatedString.j else null
                val selection = manager.w_3
                val transformedRange: S0.M_2?
                if (selection != null) {
                    val packed = selection.a
                    val offsetMapping = manager.b
                    // The selection packs two offsets into one Long, the first in the high 32 bits
                    // and the second in the low 32. Each is mapped through offsetMapping.m
                    // separately, so packed (3 shl 32) or 7 yields offsets 3 and 7 before mapping.
                    val range = S0.E_2.b(offsetMapping.m((packed shr 32).toInt()), offsetMapping.m((packed and 0xffffffffL).toInt()))
                    transformedRange = S0.M_2(range)
                } else {
                    transformedRange = null
                }
                val classifierState = manager.j
                val defaultItems = i0_2(manager, coroutineScope, context, 10)
                val textClassifierLocal: T0_2 = P.u.a
                // The classifier path needs API 28 or higher, a text, a range and a
                // classifierState of type P.t_2. Otherwise only the default items and, when
                // possible, F.b_2.a are used.
                if (Build.VERSION.SDK_INT >= 28 && text != null && transformedRange != null && classifierState != null && classifierState is P.t_2) {
                    val rangeValue = transformedRange.a
                    val classifierHolder = classifierState.h
                    val pendingSignal = classifierState.e
                    var classification: TextClassification? = null
                    // A cached classification is used only when pendingSignal.f() is true and the
                    // cache matches both the range and the text. The signal is reset either way,
                    // and when f() is false the classification stays null, so only the default
                    // items are added.
                    if (pendingSignal.f()) {
                        val cached = classifierState.g.value as P.U_2?
                        classification = if (cached != null && S0.M_2.b(rangeValue, cached.b) && text == cached.a) cached.c else null
                        pendingSignal.g(null)
                    }
                    if (classification == null) {
                        defaultItems.invoke(menuBuilder)
                    } else {
                        // With actions, the item for index 0 goes before the default items and the
                        // items for indexes 1 and up go after them. Three actions give item 0,
                        // then the defaults, then items 1 and 2.
                        if (!classification.actions.isEmpty()) {
                            val menuItem = H.h_2(classifierHolder, classification, 0)
                            menuBuilder.a.a(menuItem)
                        } else if ((classification.icon != null || !TextUtils.isEmpty(classification.label)) &&
                            (classification.intent != null || classification.onClickListener != null)
                        ) {
                            val menuItem = H.h_2(classifierHolder, classification, -1)
                            menuBuilder.a.a(menuItem)
                        }
                        defaultItems.invoke(menuBuilder)
                        val actions: List<RemoteAction> = classification.actions
                        val size = actions.size
                        for (actionIndex in 0 until size) {
                            // I0.P_2.A is called on every action, including index 0, while only
                            // later indexes add menu items here.
                            I0.P_2.A(actions[actionIndex])
                            if (actionIndex > 0) {
                                val menuItem = H.h_2(classifierHolder, classification, actionIndex)
                                menuBuilder.a.a(menuItem)
                            }
                        }
                    }
                    // F.b_2.a runs after all classifier items and default items have been added.
                    F.b_2.a(menuBuilder, context, editable, text, transformedRange.a)
                } else {
                    defaultItems.invoke(menuBuilder)
                    if (text != null && transformedRange != null) {
                        F.b_2.a(menuBuilder, context, editable, text, transformedRange.a)
                    }
                }
                unit
            }
            14 -> {
                val applier = firstCapture as b0.k_2
                val slots = secondCapture as T.k_2
                val slotIndex = p1 as Int
                // A Q.f_2 goes to applier.f, and Q.D0 values are skipped. A0_2 and p0_2 first go
                // through Q.p_2.A with the slot table and index, then get applier.e or their own
                // d(). Any other type is left untouched.
                if (p2 is Q.f_2) {
                    applier.f.b(p2)
                } else if (p2 !is Q.D0) {
                    if (p2 is A0_2) {
                        Q.p_2.A(slots, slotIndex, p2)
                        applier.e(p2)
                    } else if (p2 is p0_2) {
                        Q.p_2.A(slots, slotIndex, p2)
                        p2.d()
                    }
                }
                unit
            }
            15 -> {
                val padding = firstCapture as x.F_2
                val content = secondCapture as b0.e_2
                val composer = p1 as Q.F_2
                val changed = p2 as Int
                if (composer.P(changed and 1, (changed and 3) != 2)) {
                    val defaultDimension = d3.b_2.a
                    val modifier = x.b_2.i(x.N_2.a(), padding)
                    val rowPolicy = x.J_2.a(x.g_2.c, h0.b_2.s, composer, 54)
                    val hash = composer.T_3
                    val compositeKey = (hash xor (hash ushr 32)).toInt()
                    val locals: k0_2 = composer.l()
                    val materialized = h0.a_2.c(composer, modifier)
                    val factory = H0.f_2.b
                    composer.a0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.k0()
                    }
                    Q.p_2.B(composer, H0.f_2.e, rowPolicy)
                    Q.p_2.B(composer, H0.f_2.d, locals)
                    // Unlike case 9, the composite key is stored through Q.p_2.s rather than
                    // Q.p_2.B.
                    Q.p_2.s(composer, compositeKey, H0.f_2.f)
                    Q.p_2.x(composer, H0.f_2.g)
                    Q.p_2.B(composer, H0.f_2.c, materialized)
                    // Content receives x.L_2.a as its scope together with the argument 6.
                    content.invoke(x.L_2.a, composer, 6)
                    composer.p(true)
                } else {
                    composer.S()
                }
                unit
            }
            16 -> {
                val style = firstCapture as d3.P_2
                val content = secondCapture as b0.e_2
                val composer = p1 as Q.F_2
                val changed = p2 as Int
                if (composer.P(changed and 1, (changed and 3) != 2)) {
                    // Only style.j is taken from the style and passed on with the content.
                    d3.O_2.a(style.j, content, composer, 0)
                } else {
                    composer.S()
                }
                unit
            }
            17 -> {
                val host = firstCapture as s.d_2
                val state = secondCapture as s.c_2
                val composer = p1 as Q.F_2
                host.a(state, composer, Q.p_2.C(1))
                unit
            }
            18 -> {
                val measurePolicy = firstCapture as F0.O_2
                val content = secondCapture as b0.e_2
                val scope = p1 as o0_2
                val constraints = p2 as e1.a_2
                // The box scope is built from the measure scope and the raw constraints before the
                // child lambda captures it.
                val boxScope = x.p_2(scope, constraints.a)
                // The argument order puts content in firstCapture and boxScope in secondCapture,
                // which matches the casts in the else branch that index 19 reaches.
                val slotContent = ComposeLambda(content, 19, boxScope)
                // The wrapper built around the index-19 lambda is passed to scope.i with Unit, and
                // that result and the constraints go to measurePolicy.i, whose return value this
                // case returns.
                measurePolicy.i(scope, scope.i(b0.e_2(-431986394, true, slotContent), unit), constraints.a)
            }
            else -> {
                // Index 19, built by case 18, lands here, as does any other index above 18. The
                // body passes the captured box scope and 0 to the content behind the shared guard.
                val content = firstCapture as b0.e_2
                val boxScope = secondCapture as x.p_2
                val composer = p1 as Q.F_2
                val changed = p2 as Int
                if (composer.P(changed and 1, (changed and 3) != 2)) {
                    content.invoke(boxScope, composer, 0)
                } else {
                    composer.S()
                }
                unit
            }
        }
    }
}
