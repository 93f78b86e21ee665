package app.details

class AnimatedLabelContent(
    val info: DetailInfo,
    val color: Long,
    val visible: Q.X_2<Boolean>,
) : Function3<o.o_2, Q.F_2, Int, Unit> {
    override fun invoke(scope: o.o_2, composer: Q.F_2, changed: Int) {
        // The second weight is used only when the item is disabled and visible is false; either
        // condition alone selects the first.
        d3.O_2.b(
            info.label,
            null,
            color,
            E4.l_2.J(14),
            if (info.enabled || visible.value) W0.t_2.r else W0.t_2.o,
            0L, null, 0L, 0, false, 1, 0, null, null,
            composer, 3072, 3072, 122834
        )
    }
}
