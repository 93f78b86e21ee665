package app.details

// چهار لایه: زمینه، نوار به عرض horizontalPadding، نوار به عرض verticalPadding و دایره‌ای که به نسبت verticalPadding جابه‌جا می‌شود
class ConstrainedBoxContent(
    val horizontalPadding: Float,
    val verticalPadding: Float,
    val visible: Q.X_2<Boolean>,
) : Function3<x.p_2, Q.F_2, Int, Unit> {
    override fun invoke(
        boxScope: x.p_2,
        composer: Q.F_2,
        colorProvider: Int
    ) {
        var colorProvider = colorProvider
        var boxWithConstraintsScope = boxScope
        // When bits 6 are clear, the changed flags are filled from the scope itself: 4 if the
        // composer reports it differs, 2 otherwise.
        if ((colorProvider and 6) == 0) {
            colorProvider = colorProvider or (if (composer.f(
                    boxWithConstraintsScope
                )
            ) 4 else 2)
        }
        // If P returns false the body is skipped and composer.S() runs instead.
        if (composer.P(colorProvider and 1, (colorProvider and 19) != 18)) {
            val align = l0.f_2.a(
                x.N_2.d(
                    x.N_2.c(
                        h0.l_2.b,
                        1.0f
                    ), 4f),
                D.f_2.b(
                    10f
                )
            )
            val colorProvider2 =
                o0.r_2.b(o0.r_2.c, 0.18f)
            val borderProvider = r.y_2.d(
                align,
                colorProvider2,
                o0.x_2.b
            )
            x.k_2.a(borderProvider, composer, 0)
            x.k_2.a(
                r.y_2.d(
                    l0.f_2.a(
                        x.N_2.d(
                            x.N_2.c(
                                h0.l_2.b,
                                horizontalPadding
                            ),
                            4f
                        ),
                        D.f_2.b(
                            10f
                        )
                    ),
                    o0.r_2.b(o0.r_2.c, 0.32f),
                    o0.x_2.b
                ), composer, 0)
            // The third bar's thickness is 6 while visible is true and 4 otherwise.
            val horizontalAlignment = (if (visible.value) 6 else 4).toFloat()


            x.k_2.a(
                r.y_2.d(
                    l0.f_2.a(
                        x.N_2.d(
                            x.N_2.c(
                                h0.l_2.b,
                                verticalPadding
                            ), horizontalAlignment
                        ),
                        D.f_2.b(
                            10f
                        )
                    ), ProgressColor, o0.x_2.b
                ),
                composer, 0)
            // With no bounded max width, f2 stays infinite. The circle offset then becomes
            // infinite unless verticalPadding is 0, which gives NaN.
            var f2 =
                Float.POSITIVE_INFINITY
            if (e1.a_2.d(boxWithConstraintsScope.b)) {
                f2 =
                    boxWithConstraintsScope.a.g0(e1.a_2.h(boxWithConstraintsScope.b))
            }
            val width =
                if (visible.value) {
                    14f
                } else {
                    10f
                }
            // The circle moves along the free width. For example, f2 = 200, width = 10 and
            // verticalPadding = 0.5 give an offset of 0.5 × 190 = 95. A verticalPadding of 1 puts
            // its edge at the far end.
            x.k_2.a(
                r.y_2.d(
                    l0.f_2.a(
                        x.N_2.g(
                            x.b_2.m(
                                h0.l_2.b,
                                verticalPadding * (f2 - width),
                                0.0f,
                                0.0f,
                                14
                            ),
                            width
                        ), D.f_2.a()
                    ), o0.r_2.c, o0.x_2.b
                ), composer, 0
            )
            return
        }
        composer.S()
    }
}
