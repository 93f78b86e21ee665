package app.details

import kotlin.jvm.internal.Ref

/**
 * mode picks the meaning of every field. With 0 they hold lambdas for the lazy-list branch; with 1
 * they hold placement data. The casts in invoke rely on the constructor having matched the mode.
 */
class LazyRowLayoutFunction private constructor(
    val mode: Int,
    val items: List<Any?>,
    val trailingSlot: Any?,
    val leadingSlot: Any?,
    val widthState: Any?,
    val heightState: Any?,
    val layoutParams: Any?
) : Function1<Any?, Unit> {
    constructor(
        items: List<Any?>,
        trailingSlot: Function1<*, *>,
        leadingSlot: Function1<*, *>,
        widthState: m0.u,
        heightState: Function0<*>,
        layoutParams: Function0<*>
    ) : this(
        0,
        items,
        trailingSlot,
        leadingSlot,
        widthState,
        heightState,
        layoutParams
    ) {
    }

    /**
     * The arguments are swapped on purpose. The list goes into items and the Placeable array goes
     * into trailingSlot, because invoke reads them that way in mode 1.
     */
    constructor(
        items: Array<F0.c0_2?>,
        trailingSlot: List<Any?>,
        leadingSlot: F0.Q_2,
        widthState: Ref.IntRef,
        heightState: Ref.IntRef,
        layoutParams: x.m_2
    ) : this(
        1,
        trailingSlot,
        items as Any,
        leadingSlot as Any,
        widthState as Any,
        heightState as Any,
        layoutParams
    ) {
    }

    override fun invoke(p: Any?) {
        if (this.mode != 0) {
            // جای‌گذاری هر Placeable با Measurable هم‌اندیس آن
            var index = 0
            // Each array element is paired with items[index]. items must be at least as long as
            // the array, or get throws.
            for (i in trailingSlot as Array<*>) {
                var i = i as F0.c0_2
                x.k_2.b(
                    p as F0.b0_2,
                    i,
                    this.items.get(index) as F0.N_2,
                    (this.leadingSlot as F0.Q_2).layoutDirection,
                    (this.widthState as Ref.IntRef).element,
                    (this.heightState as Ref.IntRef).element,
                    (this.layoutParams as x.m_2).a
                )
                index++
            }
            return
        } else {
            val lazyListScope = p as z.f_2
            // One lazy item is emitted per entry of items. An empty list emits none.
            lazyListScope.p(
                this.items.size,
                E.H_2(A.k_2(6, 0.toByte()), 7, this.items),
                ItemGetter(4, this.items),
                b0.e_2(
                    2039820996,
                    true,
                    ItemDetail(
                        this.items,
                        this.trailingSlot as Function1<*, *>,
                        this.leadingSlot as Function1<*, *>,
                        this.widthState as m0.u,
                        this.heightState as Function0<*>,
                        this.layoutParams as Function0<*>
                    )
                )
            )
        }
    }
}
