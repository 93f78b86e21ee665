package app.details;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Draws one of two confirmation dialogs: index 0 is exit and any other value is logout. Both share
 * onAction, onNext and state.
 */
public final class ContentSectionWrapper implements Function2 {
    public final m0.u state;
    public final Function0 onAction, onNext;
    public final int index;

    public ContentSectionWrapper(Function0 onAction, m0.u state, Function0 onNext, int index) {
        this.index = index;
        this.onAction = onAction;
        this.state = state;
        this.onNext = onNext;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (index) {
            case 0: {
                // Exit-app confirmation dialog
                Q.F_2 composer = (Q.F_2) composerArg;
                int i = (Integer) changedArg;
                // Low two bits equal to 2 means nothing changed; composer.P then lets the body be
                // skipped.
                boolean b = (i & 0b0011) != 2;
                int i_ = i & 0b0001;
                S2.i_2 composerState = composer.a_3;
                // When P returns false the whole dialog is skipped and composer.S is called
                // instead.
                if (composer.P(i_, b)) {
                    h0.l_2 modifier_ = h0.l_2.b;
                    // Both dialogs build the same outer panel; a visual change must be made in
                    // both branches.
                    h0.o_2 background_ = x.b_2.j(r.y_2.d(x.N_2.j(modifier_, 580), o0.x_2.d(4279769120L), D.f_2.b(24)), 34);
                    h0.e_2 alignment = h0.b_2.w;
                    x.s_2 layout_ = x.q_2.a(x.g_2.g(22), alignment, composer, 54);

                    long pos_ = composer.T_3;
                    // Folds the 64-bit composer position into an int by XOR-ing its high and low
                    // halves, then stores it as the node's key.
                    int compose_ = (int) (pos_ >>> 32 ^ pos_);
                    Q.k0_2 hierarchy = composer.l();

                    h0.o_2 merged = h0.a_2.c(composer, background_);
                    H0.g_2.b.getClass();
                    H0.A_2 nodeFactory = H0.f_2.b;
                    composer.a0();
                    // A new node is made only while composer.S is set; otherwise the current node
                    // is reused.
                    if (composer.S) composer.k(nodeFactory);
                    else composer.k0();
                    // The set-up calls after node creation run in a fixed order, and the second
                    // block follows the same pattern through B.g_2.z.
                    Q.p_2.B(composer, H0.f_2.e, layout_);
                    Q.p_2.B(composer, H0.f_2.d, hierarchy);
                    Integer correlated_ = compose_;
                    Q.p_2.B(composer, H0.f_2.f, correlated_);
                    Q.p_2.x(composer, H0.f_2.g);
                    Q.p_2.B(composer, H0.f_2.c, merged);

                    d3.O_2.b("\u062e\u0631\u0648\u062c \u0627\u0632 \u0628\u0631\u0646\u0627\u0645\u0647", null, o0.r_2.c, E4.l_2.J(28), W0.t_2.r, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 200070, 0, 131026);
                    d3.O_2.b("\u0622\u06cc\u0627 \u0645\u06cc\u200c\u062e\u0648\u0627\u0647\u06cc\u062f \u0627\u0632 \u0628\u0631\u0646\u0627\u0645\u0647 FilmHaven \u062e\u0627\u0631\u062c \u0634\u0648\u06cc\u062f\u061f", null, UiComponents.secondaryTextColor, E4.l_2.J(19), null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 3462, 0, 131058);

                    h0.o_2 expanded_ = x.N_2.c(modifier_, 1.0F);

                    // Inner row for the two buttons, drawn at full width.
                    x.K_2 centeredHorizontal_ = x.J_2.a(new x.e_2(16, new w2.g_2(2)), h0.b_2.r, composer, 6);
                    long pos__ = composer.T_3;
                    int compose__ = (int) (pos__ >>> 32 ^ pos__);
                    Q.k0_2 hierarchy_ = composer.l();
                    h0.o_2 merged_ = h0.a_2.c(composer, expanded_);

                    composer.a0();
                    if (composer.S) composer.k(nodeFactory);
                    else composer.k0();
                    Q.p_2.B(composer, H0.f_2.e, centeredHorizontal_);
                    Q.p_2.B(composer, H0.f_2.d, hierarchy_);
                    B.g_2.z(compose__, composer, H0.f_2.f, composer, H0.f_2.g);
                    Q.p_2.B(composer, H0.f_2.c, merged_);
                    // Only the primary button gets the state modifier, so focus can be placed on
                    // it.
                    h0.o_2 focused_ = m0.d_2.j(modifier_, state);
                    b0.e_2 primaryContent = ScreenContentKt.exitPrimaryButtonContent;
                    // Primary button runs onAction and the secondary runs onNext; the last int
                    // passed differs, 4092 against 4094, because only the primary passes a
                    // modifier.
                    a.a_2.a(onAction, focused_, primaryContent, composer, 0, 4092);

                    b0.e_2 secondaryContent = ScreenContentKt.exitSecondaryButtonContent;
                    a.a_2.a(onNext, null, secondaryContent, composer, 0, 4094);

                    // Two closes, one for each node opened above: the row and then the panel.
                    composer.p(true);
                    composer.p(true);
                } else composer.S();

                return Unit.INSTANCE;
            }
            default: {
                // Logout confirmation dialog
                Q.F_2 composer = (Q.F_2) composerArg;
                int i1 = (Integer) changedArg;
                boolean b1 = (i1 & 0b0011) != 2;
                int i_1 = i1 & 0b0001;
                S2.i_2 composerState = composer.a_3;
                if (composer.P(i_1, b1)) {
                    h0.l_2 user = h0.l_2.b;
                    h0.o_2 background_ = x.b_2.j(r.y_2.d(x.N_2.j(user, 580), o0.x_2.d(4279769120L), D.f_2.b(24)), 34);
                    h0.e_2 dialog = h0.b_2.w;

                    x.s_2 state_3 = x.q_2.a(x.g_2.g(22), dialog, composer, 54);

                    long w2Hash = composer.T_3;
                    int k = (int) (w2Hash >>> 32 ^ w2Hash);
                    Q.k0_2 modifier_1 = composer.l();

                    h0.o_2 query = h0.a_2.c(composer, background_);
                    H0.g_2.b.getClass();
                    H0.A_2 element = H0.f_2.b;
                    composer.a0();
                    if (composer.S) composer.k(element);
                    else composer.k0();

                    Q.p_2.B(composer, H0.f_2.e, state_3);
                    Q.p_2.B(composer, H0.f_2.d, modifier_1);
                    Integer copied_ = k;
                    Q.p_2.B(composer, H0.f_2.f, copied_);
                    Q.p_2.x(composer, H0.f_2.g);
                    Q.p_2.B(composer, H0.f_2.c, query);

                    d3.O_2.b("\u062e\u0631\u0648\u062c \u0627\u0632 \u062d\u0633\u0627\u0628", null, o0.r_2.c, E4.l_2.J(28), W0.t_2.r, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 200070, 0, 131026);
                    d3.O_2.b("\u0646\u0634\u0633\u062a \u06a9\u0627\u0631\u0628\u0631\u06cc \u0631\u0648\u06cc \u0627\u06cc\u0646 \u062a\u0644\u0648\u06cc\u0632\u06cc\u0648\u0646 \u067e\u0627\u06cc\u0627\u0646 \u062f\u0627\u062f\u0647 \u0634\u0648\u062f\u061f", null, UiComponents.secondaryTextColor, E4.l_2.J(19), null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 3462, 0, 131058);

                    h0.o_2 cancel = x.N_2.c(user, 1.0F);
                    x.K_2 confirm = x.J_2.a(new x.e_2(16, new w2.g_2(2)), h0.b_2.r, composer, 6);

                    long arraySource = composer.T_3;
                    int sourcePos = (int) (arraySource >>> 32 ^ arraySource);
                    Q.k0_2 length = composer.l();
                    h0.o_2 targetKey = h0.a_2.c(composer, cancel);
                    composer.a0();
                    if (composer.S) composer.k(element);
                    else composer.k0();

                    Q.p_2.B(composer, H0.f_2.e, confirm);
                    Q.p_2.B(composer, H0.f_2.d, length);
                    B.g_2.z(sourcePos, composer, H0.f_2.f, composer, H0.f_2.g);
                    Q.p_2.B(composer, H0.f_2.c, targetKey);

                    h0.o_2 focusedMain_ = m0.d_2.j(user, state);
                    b0.e_2 primaryContent = ScreenContentKt.logoutPrimaryButtonContent;
                    // Same button wiring as the exit dialog: onAction is primary and focused.
                    a.a_2.a(onAction, focusedMain_, primaryContent, composer, 0, 4092);
                    b0.e_2 secondaryContent = ScreenContentKt.logoutSecondaryButtonContent;
                    a.a_2.a(onNext, null, secondaryContent, composer, 0, 4094);

                    // Closes the row and the panel, in that order.
                    composer.p(true);
                    composer.p(true);
                } else composer.S();

                return Unit.INSTANCE;
            }
        }
    }
}
