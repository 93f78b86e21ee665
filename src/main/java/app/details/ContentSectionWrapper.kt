/*
 * Draws the card shown inside the exit and sign-out dialogs: a dark rounded panel with a bold
 * title, a subtitle and a centred row of two buttons. The index alone picks the texts and button
 * labels. exitPrompt passes 0 and logoutPrompt passes 1, both through DialogHost. DialogHost
 * requests focus on state once the dialog opens, so the remote starts on the first button.
 */
package app.details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * onAction and onNext are the prompt's onFirst and onSecond, so the first button stays and the
 * second goes ahead. Any index other than 0 gives the sign-out texts, as logoutPrompt's 1 does.
 */
@Composable
fun ContentSectionWrapper(onAction: () -> Unit, state: FocusRequester, onNext: () -> Unit, index: Int) {
    // Index 0: exit-app confirmation dialog; otherwise the logout confirmation dialog.
    val exit = index == 0
    // 580 dp wide less 2 × 34 dp of padding leaves 512 dp for the texts and buttons, with 22 dp
    // between the title, the subtitle and the row.
    Column(
        Modifier.width(580.dp).background(Color(0xFF181820), RoundedCornerShape(24.dp)).padding(34.dp),
        verticalArrangement = Arrangement.spacedBy(22.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            if (exit) "\u062e\u0631\u0648\u062c \u0627\u0632 \u0628\u0631\u0646\u0627\u0645\u0647"
            else "\u062e\u0631\u0648\u062c \u0627\u0632 \u062d\u0633\u0627\u0628",
            color = Color.White, fontSize = 28.sp, fontWeight = FontWeight.Bold
        )
        // The subtitle uses colorSubtitle, the muted tone used for secondary text elsewhere in
        // this document.
        Text(
            if (exit) "\u0622\u06cc\u0627 \u0645\u06cc\u200c\u062e\u0648\u0627\u0647\u06cc\u062f \u0627\u0632 \u0628\u0631\u0646\u0627\u0645\u0647 FilmHaven \u062e\u0627\u0631\u062c \u0634\u0648\u06cc\u062f\u061f"
            else "\u0646\u0634\u0633\u062a \u06a9\u0627\u0631\u0628\u0631\u06cc \u0631\u0648\u06cc \u0627\u06cc\u0646 \u062a\u0644\u0648\u06cc\u0632\u06cc\u0648\u0646 \u067e\u0627\u06cc\u0627\u0646 \u062f\u0627\u062f\u0647 \u0634\u0648\u062f\u061f",
            color = colorSubtitle, fontSize = 19.sp
        )

        // The buttons stay centred with 16 dp between them, whatever the widths of their labels.
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally)) {
            // Only the primary button gets the state modifier, so focus can be placed on
            // it.
            // Primary button runs onAction and the secondary runs onNext.
            Button(onAction, Modifier.focusRequester(state), content = if (exit) ExitDialogCancelText else CancelButtonText)
            // The label is chosen by the same flag. This button has no focus requester, so it is
            // reached only by moving the focus from the first button.
            Button(onNext, content = if (exit) ExitDialogConfirmText else ExitButtonText)
        }
    }
}
