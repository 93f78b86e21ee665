package app.details

import app.data.User

// بخش محتوای وضعیت حساب
class AccountStatusContent(
    val account: User?,
    val subscribed: Boolean,
    val visible: Q.X_2<Boolean>,
) : Function3<o.o_2, Q.F_2, Int, Unit> {
    override fun invoke(
        animation: o.o_2,
        composer: Q.F_2,
        integer: Int
    ) {
        // The literal weight is 1.0, so this check never fires. It guards the same rule that x.A_2
        // is built on.
        if (!(1.0f > 0.0)) {
            y.a_2.a("invalid weight; must be greater than zero")
        }
        // ستون با وزن 1: ساخت گره و تنظیم سیاست اندازه‌گیری، نقشه محلی، هش و modifier آن
        val weight = x.A_2(1.0f, true)
        val measurePolicy = x.q_2.a(x.g_2.b, h0.b_2.u, composer, 0)
        val keyHash = composer.T_3
        // This folds the 64-bit key into an Int by xoring its high and low halves.
        val hash = (keyHash xor (keyHash ushr 32)).toInt()
        val localMap = composer.l()
        val modifier = h0.a_2.c(composer, weight)
        val factory = H0.f_2.b
        // Opening the node here must be balanced by composer.p(true) at the end.
        composer.a0()
        // When S is true a new node is created from the factory. Otherwise the existing node is
        // reused.
        if (composer.S) {
            composer.k(factory)
        } else {
            composer.k0()
        }
        Q.p_2.B(composer, H0.f_2.e, measurePolicy)
        Q.p_2.B(composer, H0.f_2.d, localMap)
        Q.p_2.B(composer, H0.f_2.f, hash)
        Q.p_2.x(composer, H0.f_2.g)
        Q.p_2.B(composer, H0.f_2.c, modifier)

        // Name
        d3.O_2.b(
            (account?.name?.let { if (j4.e_2.y0(it)) "حساب کاربری" else it }
                ?: "ورود به حساب"),
            null,
            if (visible.value) {
                // The name colour depends only on visible, not on subscribed.
                o0.r_2.b
            } else o0.r_2.c,
            E4.l_2.J(13),
            W0.t_2.r,
            0L, null, 0L, 2, false, 1, 0, null, null,
            composer, 199680, 3120, 120786
        )

        // Subscription status line
        d3.O_2.b(
            (if (subscribed) "اشتراک فعال • ${account?.subscription?.remainingDays ?: 0} روز"
            else "اشتراک غیرفعال"),
            null,
            if (visible.value) o0.r_2.b(o0.r_2.b, 0.6f)
            else if (subscribed) ActiveColor else InactiveColor,
            E4.l_2.J(10),
            null, 0L, null, 0L, 0, false, 1, 0, null, null,
            composer, 3072, 3072, 122866
        )
        // This closes the node opened above. Without it the composer's group structure stays
        // unbalanced.
        composer.p(true)
    }
}
