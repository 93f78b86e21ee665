package app.details

import android.app.Activity
import kotlin.jvm.functions.Function2

// Variant 0 wraps the screen in the app theme; any other variant draws the screen itself.
internal class AuthScreenContent(
    val viewModel: PlayerViewModel,
    val shouldShowPrompt: Q.X_2<Boolean>,
    val activity: Activity,
    val userState: Q.X_2<PlayerUiState>,
    val isExpanded: Q.X_2<Boolean>,
    val errorMessage: Q.X_2<String?>,
    val variant: Int
) : Function2<Q.F_2, Int, Unit> {
    /**
     * Variant 0 passes a copy of this object with variant 1 as the themed body, so both paths
     * share the same captured state.
     */
    public override fun invoke(composer: Q.F_2, changed: Int) {
        when (variant) {
            0 -> {
                // The low bit of changed and the "(changed and 3) != 2" test decide whether this
                // body runs; otherwise the call is skipped and earlier output is kept.
                if (composer.P(changed and 1, (changed and 3) != 2)) {
                    f4.a_2.c(
                        null, null, appTypography(composer),
                        b0.j_2.d(
                            1380831951,
                            AuthScreenContent(viewModel, shouldShowPrompt, activity, userState, isExpanded, errorMessage, 1),
                            composer
                        ),
                        composer, 3072
                    )
                } else {
                    composer.S()
                }
            }
            else -> {
                if (composer.P(changed and 1, (changed and 3) != 2)) {
                    // The outer box fills the screen with BackgroundColor; the loading overlay and
                    // error text are aligned within its scope.
                    val boxModifier = r.y_2.d(x.N_2.c, BackgroundColor, o0.x_2.b)
                    val topStart = h0.b_2.i
                    val boxPolicy = x.k_2.d(topStart, false)
                    val boxKey = composer.T_3
                    // The 64-bit key is folded into an Int by xoring its high and low halves, e.g.
                    // 0x0000000100000002 gives 3.
                    val boxHash = (boxKey xor (boxKey ushr 32)).toInt()
                    val boxLocals = composer.l()
                    val boxMaterialized = h0.a_2.c(composer, boxModifier)
                    val constructor = H0.f_2.b
                    // A node is created only on the first composition (composer.S); later passes
                    // reuse the existing one and only re-apply the setters below.
                    composer.a0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.k0()
                    }
                    val setMeasurePolicy = H0.f_2.e
                    Q.p_2.B(composer, setMeasurePolicy, boxPolicy)
                    val setLocals = H0.f_2.d
                    Q.p_2.B(composer, setLocals, boxLocals)
                    val setKeyHash = H0.f_2.f
                    Q.p_2.B(composer, setKeyHash, boxHash)
                    val updateKeyHash = H0.f_2.g
                    Q.p_2.x(composer, updateKeyHash)
                    val setModifier = H0.f_2.c
                    Q.p_2.B(composer, setModifier, boxMaterialized)
                    // Exactly one of three branches renders: login form, pending-stage screen, or
                    // player content. Each opens and closes its own group with a distinct key so
                    // switching stages does not mix their remembered values.
                    val stage = userState.value.authStage
                    val isLoginStage = stage == LoginStage
                    val empty = Q.j_2.a
                    if (isLoginStage) {
                        composer.X(1475290691)
                        val authLoading = userState.value.authLoading
                        val authError = userState.value.authError
                        val loginChanged = composer.h(viewModel)
                        var onLogin = composer.M()
                        // The method reference is cached and rebuilt only when viewModel changes,
                        // so LoginForm gets the same lambda instance across recompositions.
                        if (loginChanged || onLogin === empty) {
                            val reference: (String, String) -> Unit = viewModel::login
                            onLogin = reference
                            composer.h0(onLogin)
                        }
                        val clearChanged = composer.h(viewModel)
                        var onClearError = composer.M()
                        if (clearChanged || onClearError === empty) {
                            val reference: () -> Unit = viewModel::clearAuthError
                            onClearError = reference
                            composer.h0(onClearError)
                        }
                        LoginForm(
                            authLoading, authError,
                            onLogin as (String, String) -> Unit,
                            onClearError as () -> Unit,
                            composer, 0
                        )
                        composer.p(false)
                    } else if (stage is PendingStage) {
                        composer.X(1475300499)
                        val content: (Q.F_2, Int) -> Unit = { innerComposer, innerChanged ->
                            PendingStageScreen(viewModel, stage, userState, innerComposer, innerChanged)
                        }
                        // The pending stage is forced to left-to-right layout regardless of the
                        // surrounding direction.
                        Q.p_2.a(
                            I0.x0_2.n.a(e1.m_2.Ltr),
                            b0.j_2.d(-485695800, content, composer),
                            composer, 56
                        )
                        composer.p(false)
                    } else {
                        composer.X(1475322626)
                        PlayerContent(userState.value, viewModel, composer, 0)
                        composer.p(false)
                    }
                    // Despite its name, isExpanded drives the loading overlay; when false an empty
                    // group with a different key is emitted to keep group structure stable.
                    val showLoading = isExpanded.value
                    val boxScope = x.o_2.a
                    if (showLoading) {
                        composer.X(-1509558682)
                        val overlayModifier = x.N_2.c(boxScope.a(h0.b_2.j), 1.0f)
                        val overlayPolicy = x.k_2.d(topStart, false)
                        val overlayKey = composer.T_3
                        val overlayHash = (overlayKey xor (overlayKey ushr 32)).toInt()
                        val overlayLocals = composer.l()
                        val overlayMaterialized = h0.a_2.c(composer, overlayModifier)
                        composer.a0()
                        if (composer.S) {
                            composer.k(constructor)
                        } else {
                            composer.k0()
                        }
                        Q.p_2.B(composer, setMeasurePolicy, overlayPolicy)
                        Q.p_2.B(composer, setLocals, overlayLocals)
                        B.g_2.z(overlayHash, composer, setKeyHash, composer, updateKeyHash)
                        Q.p_2.B(composer, setModifier, overlayMaterialized)
                        LoadingIndicator(composer, 0)
                        // Closes the overlay node opened at a0 above; p(true) marks the end of a
                        // node rather than a plain group.
                        composer.p(true)
                    } else {
                        composer.X(-1513831815)
                    }
                    // Closes the group opened by whichever loading branch ran.
                    composer.p(false)
                    // The error text is visible only while errorMessage holds a non-null value,
                    // placed at the box-scope alignment with 30 padding.
                    o.n_2.d(
                        errorMessage.value != null,
                        x.b_2.j(boxScope.a(h0.b_2.p), 30f),
                        null, null, null,
                        b0.j_2.d(433199281, TextStateContent(errorMessage, 0), composer),
                        composer, 196608, 28
                    )
                    // Ends the outer box; the dialogs below are composed after it, outside the
                    // box.
                    composer.p(true)
                    if (userState.value.subscriptionRequired) {
                        composer.X(-830113220)
                        val dismissChanged = composer.h(viewModel)
                        var onDismissSubscription = composer.M()
                        if (dismissChanged || onDismissSubscription === empty) {
                            val reference: () -> Unit = viewModel::dismissSubscriptionRequired
                            onDismissSubscription = reference
                            composer.h0(onDismissSubscription)
                        }
                        SubscriptionRequiredDialog(onDismissSubscription as () -> Unit, composer, 0)
                    } else {
                        // Both the subscription and prompt "else" branches use the same empty
                        // group key.
                        composer.X(-835150317)
                    }
                    composer.p(false)
                    if (shouldShowPrompt.value) {
                        composer.X(-829925639)
                        val promptChanged = composer.f(shouldShowPrompt)
                        var onDismissPrompt = composer.M()
                        if (promptChanged || onDismissPrompt === empty) {
                            // Dismissing only clears the flag; the remembered lambda depends on
                            // shouldShowPrompt alone.
                            val dismiss: () -> Unit = { shouldShowPrompt.value = false }
                            onDismissPrompt = dismiss
                            composer.h0(onDismissPrompt)
                        }
                        val promptStateChanged = composer.f(shouldShowPrompt)
                        val activity = this.activity
                        // The confirm lambda is rebuilt if either the flag holder or the activity
                        // instance changes, since it captures both.
                        val confirmChanged = promptStateChanged or composer.h(activity)
                        var onConfirmPrompt = composer.M()
                        if (confirmChanged || onConfirmPrompt === empty) {
                            val confirm: () -> Unit = { confirmPrompt(activity, shouldShowPrompt) }
                            onConfirmPrompt = confirm
                            composer.h0(onConfirmPrompt)
                        }
                        PromptDialog(onDismissPrompt as () -> Unit, onConfirmPrompt as () -> Unit, composer, 0)
                    } else {
                        composer.X(-835150317)
                    }
                    composer.p(false)
                } else {
                    composer.S()
                }
            }
        }
    }
}
