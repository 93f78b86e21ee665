package app.update

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.data.ReleaseInfo

/** The error button's label: exit, or go on. */
fun updateErrorLabel(release: ReleaseInfo?): @Composable RowScope.() -> Unit = {
    Text(if (release?.force == true) "\u062e\u0631\u0648\u062c" else "\u0627\u062f\u0627\u0645\u0647")
}
