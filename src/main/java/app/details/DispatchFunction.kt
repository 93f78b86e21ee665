package app.details

class DispatchFunction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    private val kind: Int
) : kotlin.jvm.internal.a_2(arity, flags, owner, receiver, name, signature), (Any?, Any?) -> Unit {
    /**
     * The kind chosen at construction decides how p1 and p2 are cast; a mismatched argument throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val first = p1 as String
                val second = p2 as String
                val viewModel = i as PlayerViewModel
                // Passed silent = true; the retry re-invokes this function with the same two
                // strings.
                viewModel.launchTask({ invoke(first, second) }, { viewModel.submitPairTask(first, second) }, true)
            }
            1 -> (i as b0.e_2).f(p1 as Q.F_2, (p2 as Number).toInt())
            2 -> {
                // Kinds 2 and 3 differ only in the t.L0_2 or t.K0 block they launch for the
                // position.
                val position = (p1 as e1.q_2).a
                val target = i as t.O0_2
                m4.v_2.t(target.T.c(), null, t.L0_2(target, position, null), 3)
            }
            else -> {
                val position = (p1 as e1.q_2).a
                val target = i as t.O0_2
                m4.v_2.t(target.T.c(), null, t.K0(target, position, null), 3)
            }
        }
    }
}
