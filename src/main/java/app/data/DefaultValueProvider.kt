/*
 * Lets one Function0 class stand for many default-value factories, with the Int passed to the
 * constructor choosing a branch in invoke(). Some branches return serializers. Others build or
 * read a value. Some return Unit or null, and others throw IllegalStateException. Each call runs
 * its branch again and keeps no state except value.
 */
package app.data

import android.view.inputmethod.InputMethodManager
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.json.JsonElementSerializer

// Shared factory: the constructor argument selects which default value invoke() produces.
class DefaultValueProvider(val value: Int) : Function0<Any?> {
    override fun invoke() =
        when (value) {
            // Selectors 0 and 1 wrap the element serializer in ArrayListSerializer, so they read
            // or write a list of that type.
            0 -> ArrayListSerializer(EpisodeSerializer.INSTANCE)
            1 -> ArrayListSerializer(ContentSerializer.INSTANCE)
            2 -> {
                // Changes a fresh object from w4.p_2() before passing it to w4.q_2. That call's
                // result becomes the default.
                val notificationOptions = w4.p_2()
                notificationOptions.r = x4.b_2.b(8L)
                notificationOptions.s = x4.b_2.b(8L)
                notificationOptions.h = true
                w4.q_2(notificationOptions)
            }
            3 -> {
                val defaultState = N3.S_2.a_3
                Unit
            }
            // Selectors 4 and 5 give the same result.
            4 -> Q.p_2.u(false)
            5 -> Q.p_2.u(false)
            6 -> {
                val railWidthCollapsed = N3.D0.f
                Unit
            }
            7 -> {
                m4.F_2.a
                t4.d_2.k
            }
            8 -> {
                P.S_2.a
                null
            }
            9 -> P.i_2.a
            10 -> Q.k_2.b("Unexpected call to default provider")
            // Selectors 11 and 14 throw here, so a read of either CompositionLocal with no
            // provided value fails at once.
            11 -> throw IllegalStateException("CompositionLocal LocalHostDefaultProvider not present")
            12 -> S0.G_2.d
            13 -> {
                U2.a_2.a
                null
            }
            14 -> throw IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present")
            15 ->
                try {
                    // The three hidden fields are looked up in order, and all three must exist. If
                    // any is missing, NoSuchFieldException falls through to b.l_2.a.
                    val servedView = InputMethodManager::class.java.getDeclaredField("mServedView")
                    // setAccessible(true) lets the non-public fields be read later through these
                    // Field objects.
                    servedView.setAccessible(true)
                    val nextView = InputMethodManager::class.java.getDeclaredField("mNextServedView")
                    nextView.setAccessible(true)
                    val innerHandler =
                        InputMethodManager::class.java.getDeclaredField("mH")
                    innerHandler.setAccessible(true)
                    b.m_2(innerHandler, servedView, nextView)
                } catch (_: NoSuchFieldException) {
                    b.l_2.a
                }
            16 -> Unit
            17 -> {
                c.g_2.a
                null
            }
            18 -> {
                c0.b_2.a
                c0.a_2.i
            }
            19 ->
                d3.q_2(
                    e3.a_2.t, e3.a_2.j, e3.a_2.u, e3.a_2.k, e3.a_2.e, e3.a_2.w, e3.a_2.l, e3.a_2.x,
                    e3.a_2.m, e3.a_2.A, e3.a_2.p, e3.a_2.B, e3.a_2.q, e3.a_2.a, e3.a_2.g, e3.a_2.y,
                    e3.a_2.n, e3.a_2.z, e3.a_2.o, e3.a_2.t, e3.a_2.f, e3.a_2.d, e3.a_2.b, e3.a_2.h,
                    e3.a_2.c, e3.a_2.i, e3.a_2.r, e3.a_2.s, e3.a_2.v,
                )
            20 -> d3.x_2()
            21 -> false
            22 -> e1.f_2(0)
            23 -> e3.i_2.a
            24 -> d3.P_2()
            // Builds a new LinkedHashMap on each call, so results never share one map.
            25 -> e0.d_2(LinkedHashMap())
            26 -> {
                e0.h_2.a
                null
            }
            27 -> {
                g0.e_2.a
                null
            }
            28 -> {
                g0.g_2.a
                null
            }
            else -> JsonElementSerializer.b()
        }
}
