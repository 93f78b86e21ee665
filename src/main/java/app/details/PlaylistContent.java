package app.details;

import java.util.List;

/**
 * Renders one list entry per index and picks the section layout from the runtime type of the entry
 * in items.
 */
public final class PlaylistContent implements d4.g_2 {
    public final List items;
    public final Q.X_2 state;
    public final d4.a_2 childFactory;
    public final List entries;
    public final Q.d0_2 navigator;
    public final m4.t_2 scope;
    public final z.r_2 player;
    public final List labels;
    public final m0.u modifier;
    public final d4.c_2 onClick;

    public PlaylistContent(List items, Q.X_2 state, d4.a_2 childFactory, List entries, Q.d0_2 navigator, m4.t_2 scope, z.r_2 player, List labels, m0.u modifier, d4.c_2 onClick) {
        this.items = items;
        this.state = state;
        this.childFactory = childFactory;
        this.entries = entries;
        this.navigator = navigator;
        this.scope = scope;
        this.player = player;
        this.labels = labels;
        this.modifier = modifier;
        this.onClick = onClick;
    }

    @Override
    public final Object e(Object scopeArg, Object indexArg, Object composerArg, Object changedArg) {
        z.b_2 itemScope = (z.b_2) scopeArg;
        int index = ((Number) indexArg).intValue();
        Q.F_2 composer = (Q.F_2) composerArg;
        int changed = ((Number) changedArg).intValue();
        int dirty;
        // The low two bits of changed say whether itemScope stability is already known; when they
        // are clear, the composer is asked and 4 (changed) or 2 (same) is recorded.
        if ((changed & 6) == 0) {
            dirty = changed | (composer.f(itemScope) ? 4 : 2);
        } else {
            dirty = changed;
        }

        // Bits 16 and 32 carry the same changed/same answer for index, so 48 masked to zero means
        // it has not been checked yet.
        if ((changed & 48) == 0) {
            dirty |= composer.d(index) ? 32 : 16;
        }

        // Composition is skipped only when no tracked argument changed and the composer allows
        // skipping; otherwise the whole body runs.
        if (!composer.P(dirty & 1, (dirty & 147) != 146)) {
            composer.S();
        } else {
            ContentSection section = (ContentSection) this.items.get(index);
            composer.X(-436374039);
            // Bits used to decide whether the index argument has changed
            int indexBits = (dirty & 112) ^ 48;
            // The click handler is rebuilt whenever any captured value or the index changes, so a
            // remembered handler never acts on stale entries or position.
            boolean changedAny = composer.f(this.state) | composer.f(this.childFactory) | composer.h(this.entries)
                    | composer.f(this.navigator) | composer.h(this.scope) | composer.f(this.player)
                    | (indexBits > 32 && composer.d(index) || (dirty & 48) == 32);
            Object cachedHandler = composer.M();
            Q.c_2 empty = Q.j_2.a;
            // The empty sentinel marks a slot never written, so the first pass always stores a
            // handler.
            if (changedAny || cachedHandler == empty) {
                ItemClickHandler handler = new ItemClickHandler(this.childFactory, index, this.state, this.entries, this.scope, this.navigator, this.player);
                composer.h0(handler);
                cachedHandler = handler;
            }

            d4.c_2 clickHandler = (d4.c_2) cachedHandler;
            d4.a_2 previous;
            // Index 0 has no earlier entry, so a fallback action takes the place of the step back.
            if (index > 0) {
                composer.X(-436186769);
                boolean previousChanged = composer.h(this.entries) | composer.f(this.navigator) | composer.h(this.scope)
                        | composer.f(this.player) | composer.h(this.labels)
                        | (indexBits > 32 && composer.d(index) || (dirty & 48) == 32);
                Object cachedPrevious = composer.M();
                if (previousChanged || cachedPrevious == empty) {
                    cachedPrevious = new PageStepAction(index, this.entries, this.scope, this.navigator, this.player, this.labels, 1);
                    composer.h0(cachedPrevious);
                }

                previous = (d4.a_2) cachedPrevious;
                composer.p(false);
            } else {
                composer.X(-436115686);
                boolean fallbackChanged = composer.f(this.navigator) | composer.h(this.scope) | composer.f(this.player);
                Object cachedFallback = composer.M();
                if (fallbackChanged || cachedFallback == empty) {
                    cachedFallback = new ItemFallbackAction(this.scope, this.navigator, this.player, this.modifier);
                    composer.h0(cachedFallback);
                }

                previous = (d4.a_2) cachedFallback;
                composer.p(false);
            }

            d4.a_2 next;
            // The last index gets no forward action and passes null, so callees must accept a
            // missing next.
            if (index < E4.l_2.H(this.entries)) {
                composer.X(-435983409);
                boolean nextChanged = composer.h(this.entries) | composer.f(this.navigator) | composer.h(this.scope)
                        | composer.f(this.player) | composer.h(this.labels)
                        | (indexBits > 32 && composer.d(index) || (dirty & 48) == 32);
                Object cachedNext = composer.M();
                if (nextChanged || cachedNext == empty) {
                    cachedNext = new PageStepAction(index, this.entries, this.scope, this.navigator, this.player, this.labels, 0);
                    composer.h0(cachedNext);
                }

                next = (d4.a_2) cachedNext;
                composer.p(false);
            } else {
                composer.X(-435912667);
                composer.p(false);
                next = null;
            }

            // Entries before the navigator's current position are left empty; a negative position
            // renders every entry.
            if (this.navigator.h() >= 0 && index < this.navigator.h()) {
                composer.X(-447258543);
                composer.p(false);
            } else {
                composer.X(-435761883);
                // Box layout node that hosts the section content
                h0.o_2 boxModifier = x.b_2.m(h0.l_2.b, 0.0F, 0.0F, 18, 7);
                F0.O_2 measurePolicy = x.k_2.d(h0.b_2.i, false);
                long compoundKey = composer.T_3;
                // Folds the 64-bit key into an int by XOR of high and low halves, e.g. key
                // 0x0000000100000002 gives 3.
                int keyHash = (int) (compoundKey ^ compoundKey >>> 32);
                Q.k0_2 locals = composer.l();
                h0.o_2 materialized = h0.a_2.c(composer, boxModifier);
                H0.g_2.b.getClass();
                H0.A_2 factory = H0.f_2.b;
                composer.a0();
                // A new node is created on first insertion; otherwise the existing node is reused.
                if (composer.S) {
                    composer.k(factory);
                } else {
                    composer.k0();
                }

                Q.p_2.B(composer, H0.f_2.e, measurePolicy);
                Q.p_2.B(composer, H0.f_2.d, locals);
                Integer keyValue = keyHash;
                Q.p_2.B(composer, H0.f_2.f, keyValue);
                Q.p_2.x(composer, H0.f_2.g);
                Q.p_2.B(composer, H0.f_2.c, materialized);
                // Only ApiResponse and Catalog sections can be drawn; any other type throws after
                // closing its group.
                if (!(section instanceof ApiResponse)) {
                    if (!(section instanceof Catalog)) {
                        composer.X(50398462);
                        composer.p(false);
                        throw new N0.e_2();
                    }

                    composer.X(50415052);
                    Catalog catalog = (Catalog) section;
                    String title = catalog.title;
                    List catalogItems = catalog.items;
                    boolean enabled = catalog.enabled;
                    // labels must be at least as long as items, since it is read at the same
                    // index.
                    m0.u label = (m0.u) this.labels.get(index);
                    UiComponents.TitledItemList(title, catalogItems, this.onClick, clickHandler, enabled, (h0.o_2) null, label, previous, next, composer, 0);
                    composer.p(false);
                } else {
                    composer.X(50400039);
                    List responseItems = ((ApiResponse) section).items;
                    m0.u label = (m0.u) this.labels.get(index);
                    UiComponents.ItemList(responseItems, this.onClick, clickHandler, label, previous, next, composer, 0);
                    composer.p(false);
                }

                composer.p(true);
                composer.p(false);
            }

            composer.p(false);
        }

        return P3.F_2.a;
    }
}
