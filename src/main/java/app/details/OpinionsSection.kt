package app.details

import app.data.CommentItem
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function3

internal class OpinionsSection(
    val canReply: Boolean,
    val hasAccount: Boolean,
    val opinions: List<CommentItem>,
    val isEnabled: Q.X_2<Boolean>,
    val onSend: Function0<Unit>,
    val draftText: Q.X_2<String>,
    val onTextChange: Function1<String, Unit>
) : Function3<z.b_2, Q.F_2, Int, Unit> {
    public override fun invoke(itemScope: z.b_2, composer: Q.F_2, changed: Int) {
        // The body runs only when "(changed and 0x11) != 16" or the low bit demands it; otherwise
        // composition is skipped.
        if (composer.P(changed and 1, (changed and 0x11) != 16)) {
            val modifier = h0.l_2.b
            val fillWidth = x.N_2.c(modifier, 1.0f)
            val cardColor = o0.x_2.d(3642103326L)
            val cornerRadius = 15f
            // Card background and border share the same 15 corner radius so the 1-wide outline
            // matches the fill.
            val cardBackground = r.y_2.d(fillWidth, cardColor, D.f_2.b(cornerRadius))
            val borderWidth = 1f
            val white = o0.r_2.c
            val cardModifier = x.b_2.j(
                r.y_2.e(cardBackground, borderWidth, o0.r_2.b(white, 0.08f), D.f_2.b(cornerRadius)),
                22f
            )
            val centerHorizontally = h0.b_2.w
            val spacing = 16f
            val columnPolicy = x.q_2.a(x.g_2.g(spacing), centerHorizontally, composer, 54)
            val columnKey = composer.T_3
            val columnHash = (columnKey xor (columnKey ushr 32)).toInt()
            val columnLocals = composer.l()
            val columnMaterialized = h0.a_2.c(composer, cardModifier)
            val constructor = H0.f_2.b
            composer.a0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.k0()
            }
            val setMeasurePolicy = H0.f_2.e
            Q.p_2.B(composer, setMeasurePolicy, columnPolicy)
            val setLocals = H0.f_2.d
            Q.p_2.B(composer, setLocals, columnLocals)
            val setKeyHash = H0.f_2.f
            Q.p_2.B(composer, setKeyHash, columnHash)
            val updateKeyHash = H0.f_2.g
            Q.p_2.x(composer, updateKeyHash)
            val setModifier = H0.f_2.c
            Q.p_2.B(composer, setModifier, columnMaterialized)
            val headerModifier = x.N_2.c(modifier, 1.0f)
            val spaceBetween = x.g_2.d
            val centerVertically = h0.b_2.s
            val headerPolicy = x.J_2.a(spaceBetween, centerVertically, composer, 54)
            val headerKey = composer.T_3
            val headerHash = (headerKey xor (headerKey ushr 32)).toInt()
            val headerLocals = composer.l()
            val headerMaterialized = h0.a_2.c(composer, headerModifier)
            composer.a0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.k0()
            }
            Q.p_2.B(composer, setMeasurePolicy, headerPolicy)
            Q.p_2.B(composer, setLocals, headerLocals)
            // Child rows reuse the setter references taken from the column setup.
            B.g_2.z(headerHash, composer, setKeyHash, composer, updateKeyHash)
            Q.p_2.B(composer, setModifier, headerMaterialized)
            val opinions = this.opinions
            // The count shows the full list size, even though at most 20 cards are drawn below.
            val countText = opinions.size.toString() + " دیدگاه نمایش\u200cداده\u200cشده"
            val secondaryColor = SecondaryTextColor
            d3.O_2.b(countText, null, secondaryColor, E4.l_2.J(13), null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 3456, 0, 131058)
            d3.O_2.b("دیدگاه\u200cها", null, white, E4.l_2.J(23), W0.t_2.r, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 200070, 0, 131026)
            composer.p(true)
            val canReply = this.canReply
            val hasAccount = this.hasAccount
            // The input row appears only when replies are open and the user has an account; a
            // missing account takes priority over closed replies in the messages that follow.
            if (canReply && hasAccount) {
                composer.X(-1918412054)
                val fieldRowModifier = x.N_2.c(modifier, 1.0f)
                val fieldSpacing = 12f
                val fieldRowPolicy = x.J_2.a(x.g_2.g(fieldSpacing), centerVertically, composer, 54)
                val fieldRowKey = composer.T_3
                val fieldRowHash = (fieldRowKey xor (fieldRowKey ushr 32)).toInt()
                val fieldRowLocals = composer.l()
                val fieldRowMaterialized = h0.a_2.c(composer, fieldRowModifier)
                composer.a0()
                if (composer.S) {
                    composer.k(constructor)
                } else {
                    composer.k0()
                }
                Q.p_2.B(composer, setMeasurePolicy, fieldRowPolicy)
                Q.p_2.B(composer, setLocals, fieldRowLocals)
                B.g_2.z(fieldRowHash, composer, setKeyHash, composer, updateKeyHash)
                Q.p_2.B(composer, setModifier, fieldRowMaterialized)
                val draftText = this.draftText
                val value = draftText.value
                val textStyle = S0.N_2(white, E4.l_2.J(17), null, 0L, 2, 0L, 16744444)
                val fieldBackground = r.y_2.d(
                    x.N_2.d(x.N_2.j(modifier, 660f), 54f),
                    o0.x_2.d(4280492845L),
                    D.f_2.b(fieldSpacing)
                )
                val isEnabled = this.isEnabled
                // An enabled field gets a 2-wide solid white border; a disabled one keeps the
                // 1-wide border at 10% white.
                val borderedField = r.y_2.e(
                    fieldBackground,
                    if (isEnabled.value) 2f else borderWidth,
                    if (!isEnabled.value) o0.r_2.b(white, 0.1f) else white,
                    D.f_2.b(fieldSpacing)
                )
                val enabledChanged = composer.f(isEnabled)
                val onSend = this.onSend
                val focusChanged = enabledChanged or composer.f(onSend)
                var focusHandler = composer.M()
                val empty = Q.j_2.a
                // The focus handler is recreated when isEnabled or onSend changes, since it
                // captures both.
                if (focusChanged || focusHandler === empty) {
                    focusHandler = FocusStateHandler(onSend, isEnabled, 1)
                    composer.h0(focusHandler)
                }
                val fieldModifier = x.b_2.k(m0.d_2.s(borderedField, focusHandler as Function1<*, *>), spacing, 13f)
                val textChanged = composer.f(draftText)
                var onValueChange = composer.M()
                if (textChanged || onValueChange === empty) {
                    val update: (String) -> Unit = { draftText.value = it }
                    onValueChange = update
                    composer.h0(onValueChange)
                }
                E.i_2.a(
                    value, onValueChange as (String) -> Unit, fieldModifier, false, textStyle, null, null, true, 0, 0, null, null, null,
                    b0.j_2.d(-1788106862, TextStateContent(draftText, 2), composer),
                    composer, 100663296, 32472
                )
                val sendTextChanged = composer.f(draftText)
                val onTextChange = this.onTextChange
                val sendChanged = sendTextChanged or composer.f(onTextChange)
                var onSendClick = composer.M()
                if (sendChanged || onSendClick === empty) {
                    // The send button passes the current draft to onTextChange; onSend is handed
                    // to the button separately.
                    val send: () -> Unit = { onTextChange(draftText.value) }
                    onSendClick = send
                    composer.h0(onSendClick)
                }
                IconTextButton(
                    "ارسال دیدگاه", 2131034195, onSendClick as () -> Unit,
                    null, true, false, onSend, null, composer, 24582, 424
                )
                composer.p(true)
                composer.p(false)
            } else if (!hasAccount) {
                composer.X(-1915859607)
                d3.O_2.b("برای ارسال دیدگاه وارد حساب کاربری شوید.", null, secondaryColor, E4.l_2.J(15), null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 3462, 0, 131058)
                composer.p(false)
            } else {
                if (!canReply) {
                    composer.X(-1915704948)
                    d3.O_2.b("ارسال دیدگاه برای این عنوان بسته است.", null, secondaryColor, E4.l_2.J(15), null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 3462, 0, 131058)
                } else {
                    // Reached only when both flags are true, which the first branch already
                    // handled, so this is an empty group.
                    composer.X(-1954104276)
                }
                composer.p(false)
            }
            if (opinions.isEmpty()) {
                composer.X(-1915532216)
                d3.O_2.b("هنوز دیدگاهی برای این عنوان ثبت نشده است.", null, secondaryColor, E4.l_2.J(16), null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 3462, 0, 131058)
                composer.p(false)
            } else {
                composer.X(-1915394235)
                // Only the first 20 comments are rendered.
                for (comment in opinions.take(20)) {
                    CommentCard(comment, false, composer, 0, 2)
                }
                composer.p(false)
            }
            composer.p(true)
        } else {
            composer.S()
        }
    }
}
