package app.details

import android.graphics.Typeface
import android.text.Spannable
import app.data.ContentDetail
import kotlinx.coroutines.CoroutineScope

/**
 * Three-argument callbacks for several composables; [arity] selects the one that runs and
 * [first] and [second] hold the values it captured.
 */
class ComposableLambdaFactory(
    private val first: Any?,
    private val arity: Int,
    private val second: Any?
) : (Any?, Any?, Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (arity) {
            0 -> {
                // Loads the open detail page with the picked values
                val viewModel = this.first as PlayerViewModel
                val route = this.second as KeyedValue
                val total = p1 as Int?
                val loaded = p2 as Int?
                val isInitial = p3 as Boolean
                // The route must be a detail route; any other route makes this cast throw.
                viewModel.loadPage((route as DetailKey).contentId, total, loaded, isInitial)
                return Unit
            }
            1 -> {
                // Text field decoration: shows the placeholder while the text is blank
                val text = this.first as String
                val placeholder = this.second as String
                val inner = p1 as (Any?, Any?) -> Any?
                val composer = p2 as Q.F_2
                val changed = p3 as Int
                // When the low bits of the change flags say nothing about the inner content, 4 is
                // added if it changed and 2 if not.
                val flags = if ((changed and 6) == 0) changed or (if (composer.h(inner)) 4 else 2) else changed
                // Skips the body when nothing relevant changed and skipping is allowed.
                if (composer.P(flags and 1, (flags and 0x13) != 18)) {
                    // The placeholder shows only for blank text; the other group is kept so both
                    // paths open and close a group the same way.
                    if (text.isBlank()) {
                        composer.X(1480030817)
                        d3.O_2.b(
                            placeholder, null, ScreenColors.hintText, E4.l_2.J(17), null, 0L, null, 0L, 0, false,
                            0, 0, null, null, composer, 3456, 0, 131058
                        )
                    } else {
                        composer.X(-1409986930)
                    }
                    composer.p(false)
                    // Inner content is always drawn, with or without the placeholder.
                    inner(composer, flags and 0xe)
                } else {
                    composer.S()
                }
                return Unit
            }
            2 -> {
                // Info card of the detail page
                val detail = this.first as ContentDetail
                val sections = this.second as List<*>
                val composer = p2 as Q.F_2
                val changed = p3 as Int
                if (composer.P(changed and 1, (changed and 0x11) != 16)) {
                    val modifier = x.N_2.c(h0.l_2.b, 1.0f)
                    val background = o0.x_2.d(3642103326L)
                    val cornerRadius = 15f
                    val backgroundModifier = r.y_2.d(modifier, background, D.f_2.b(cornerRadius))
                    val white = o0.r_2.c
                    val paddedModifier = x.b_2.j(
                        r.y_2.e(backgroundModifier, 1, o0.r_2.b(white, 0.08f), D.f_2.b(cornerRadius)),
                        20
                    )
                    val alignment = h0.b_2.w
                    val columnPolicy = x.q_2.a(x.g_2.g(12), alignment, composer, 54)
                    val keyHash = composer.T_3
                    // Folds the 64-bit key hash into an Int by XOR-ing its high and low halves.
                    val compositeKey = (keyHash xor (keyHash ushr 32)).toInt()
                    val localMap = composer.l()
                    val materialized = h0.a_2.c(composer, paddedModifier)
                    val constructor = H0.f_2.b
                    composer.a0()
                    // The node is created on first insertion and reused on later compositions.
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.k0()
                    }
                    Q.p_2.B(composer, H0.f_2.e, columnPolicy)
                    Q.p_2.B(composer, H0.f_2.d, localMap)
                    Q.p_2.B(composer, H0.f_2.f, compositeKey)
                    Q.p_2.x(composer, H0.f_2.g)
                    Q.p_2.B(composer, H0.f_2.c, materialized)
                    // Title based on content type
                    val label = if (detail.dubbed == "series") {
                        "اطلاعات سریال"
                    } else {
                        "اطلاعات فیلم"
                    }
                    d3.O_2.b(
                        label, null, white, E4.l_2.J(23), W0.t_2.r, 0L, null, 0L, 0, false, 0, 0, null, null,
                        composer, 200064, 0, 131026
                    )
                    // One block per titled section
                    composer.X(-59177879)
                    // Each section must be a Pair of a title string and a list; anything else
                    // fails the cast.
                    for (section in sections as Iterable<Pair<*, *>>) {
                        ScreenContentKt.DetailInfoSection(section.first as String, section.second as List<*>, composer, 0)
                    }
                    composer.p(false)
                    composer.p(true)
                } else {
                    composer.S()
                }
                return Unit
            }
            3 -> {
                // Modifier driven by an animated offset
                val valueProvider = this.first as () -> Any?
                val transform = this.second as (Any?) -> Any?
                val composer = p2 as Q.F_2
                composer.X(759876635)
                var holder = composer.M()
                val empty = Q.j_2.a
                // Each remembered value is created only while its slot holds the empty marker,
                // then stored so later compositions reuse it.
                if (holder === empty) {
                    holder = Q.p_2.p(valueProvider)
                    composer.h0(holder)
                }
                val state = holder as Q.S0_2
                var current = composer.M()
                if (current === empty) {
                    val initial = n0.b_2((state.value as n0.b_2).a)
                    val converter = P.Q_2.b
                    val threshold = n0.b_2(P.Q_2.c)
                    current = p.c_2(initial, converter, threshold)
                    composer.h0(current)
                }
                val animatable = current as p.c_2
                val animatableChanged = composer.h(animatable)
                var effect = composer.M()
                // The effect is rebuilt whenever the animated value object changes, so it never
                // drives a stale one.
                if (animatableChanged || effect === empty) {
                    effect = P.P_2(state, animatable, null)
                    composer.h0(effect)
                }
                Q.p_2.f(composer, effect as (Any?, Any?) -> Any?, Unit)
                val animationState = animatable.c
                val stateChanged = composer.f(animationState)
                var provider = composer.M()
                // The provider is rebuilt when the animation state changes, so the transform reads
                // the current offset.
                if (stateChanged || provider === empty) {
                    provider = P.N_2(animationState, 0)
                    composer.h0(provider)
                }
                val result = transform(provider as () -> Any?) as h0.o_2
                composer.p(false)
                return result
            }
            4 -> {
                // Sets a typeface span for the resolved font of a span style
                val spannable = this.first as Spannable
                val intrinsics = this.second as a1.c_2
                val spanStyle = p1 as S0.F_2
                val start = p2 as Int
                val end = p3 as Int
                val family = spanStyle.f
                // Missing weight, style or synthesis fall back to their defaults before the font
                // lookup.
                val weight = spanStyle.c ?: W0.t_2.n
                val style = spanStyle.d?.a ?: 0
                val synthesis = spanStyle.e?.a ?: 65535
                val paragraph = intrinsics.j as a1.d_2
                val match = (paragraph.m as W0.j_2).b(family, weight, style, synthesis)
                val typeface: Typeface
                // Non-final matches are cached on the paragraph so the next lookup can reuse them.
                if (match !is W0.B_2) {
                    val holder = S2.i_2(match, paragraph.r)
                    paragraph.r = holder
                    typeface = holder.l as Typeface
                } else {
                    typeface = match.i as Typeface
                }
                // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge does
                // not take this typeface.
                spannable.setSpan(V0.b_2(1, typeface), start, end, 33)
                return Unit
            }
            5 -> {
                // Provides the themed text style to the slot content
                val slot = this.first as x.F_2
                val content = this.second as b0.e_2
                val composer = p2 as Q.F_2
                val changed = p3 as Int
                if (composer.P(changed and 1, (changed and 0x11) != 16)) {
                    d3.O_2.a(
                        (composer.j(d3.Q_2.a) as d3.P_2).m,
                        b0.j_2.d(311252164, A.g_2(slot, 15, content), composer),
                        composer,
                        48
                    )
                } else {
                    composer.S()
                }
                return Unit
            }
            6 -> {
                // Modifier with remembered interaction handlers
                val source = this.first as v.i_2
                val onAction = this.second as () -> Any?
                val modifier = p1 as h0.o_2
                val composer = p2 as Q.F_2
                composer.X(-896681958)
                var scopeRef = composer.M()
                val empty = Q.j_2.a
                if (scopeRef === empty) {
                    scopeRef = Q.p_2.n(composer)
                    composer.h0(scopeRef)
                }
                val coroutineScope = scopeRef as CoroutineScope
                var interactionRef = composer.M()
                if (interactionRef === empty) {
                    interactionRef = v.k_2()
                    composer.h0(interactionRef)
                }
                val interaction = interactionRef as v.k_2
                var flagRef = composer.M()
                if (flagRef === empty) {
                    flagRef = Q.p_2.u(false)
                    composer.h0(flagRef)
                }
                val flag = flagRef as MutableState<*>
                val latestSource = o1.n_2.c(source, composer)
                // Any change among these inputs rebuilds the first handler so it never captures
                // outdated values.
                val firstChanged = composer.f(latestSource) or composer.h(coroutineScope) or
                    composer.f(source) or composer.h(interaction)
                var firstHandler = composer.M()
                if (firstChanged || firstHandler === empty) {
                    val handler = A.L_2(coroutineScope, latestSource, source, interaction, 5)
                    composer.h0(handler)
                    firstHandler = handler
                }
                val firstModifier = m0.d_2.s(modifier, firstHandler as (Any?) -> Any?)
                // The second handler also depends on the action callback, so a new callback
                // replaces it.
                val secondChanged = composer.h(coroutineScope) or composer.f(source) or
                    composer.h(interaction) or composer.f(null) or composer.f(onAction)
                var secondHandler = composer.M()
                if (secondChanged || secondHandler === empty) {
                    val handler = d3.J_2(coroutineScope, onAction, source, interaction, flag)
                    composer.h0(handler)
                    secondHandler = handler
                }
                val result = z0.e_2.d(firstModifier, secondHandler as (Any?) -> Any?)
                composer.p(false)
                return result
            }
            else -> {
                // Rebuilds the remembered slot list and renders it
                val slotLayout = this.first as (Any?) -> Any?
                val slotSlice = this.second as s.c_2
                val composer = p2 as Q.F_2
                val changed = p3 as Int
                if (composer.P(changed and 1, (changed and 0x11) != 16)) {
                    var remembered = composer.M()
                    if (remembered === Q.j_2.a) {
                        remembered = s.d_2()
                        composer.h0(remembered)
                    }
                    val slotBuilder = remembered as s.d_2
                    // The remembered builder is emptied before the layout refills it, so slots
                    // dropped since the last composition do not linger.
                    slotBuilder.a.clear()
                    slotLayout(slotBuilder)
                    slotBuilder.a(slotSlice, composer, 0)
                } else {
                    composer.S()
                }
                return Unit
            }
        }
    }
}
