/*
 * Draws a comments card with a header row, then either a reply row, a notice or nothing, and then
 * up to 20 comment cards or a message when the list is empty. The constructor only holds the
 * inputs, and content() reads them when the card is composed. The draft text and the field's focus
 * live in MutableState holders that the caller owns. Typing writes straight into draftText, and
 * the send button reads its value at the moment it is clicked, so both share the same holder
 * across recompositions.
 */
package app.details

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.data.CommentItem

/**
 * fieldFocused is typed Any?, so the field counts as focused only when it holds exactly true. A
 * null or any other value draws the unfocused border.
 */
internal class OpinionsSection(
    val canReply: Boolean,
    val hasAccount: Boolean,
    val opinions: List<CommentItem>,
    val fieldFocused: MutableState<Any?>,
    val onContentFocused: Function0<Unit>,
    val draftText: MutableState<String>,
    val onComment: Function1<String, Unit>
) {
    /**
     * Each field is copied into a local first, so the lambdas built below capture those values
     * rather than the instance.
     */
    @Composable
    fun content() {
        val opinions = this.opinions
        val canReply = this.canReply
        val hasAccount = this.hasAccount
        val draftText = this.draftText
        val fieldFocused = this.fieldFocused
        val onContentFocused = this.onContentFocused
        val onComment = this.onComment
        val modifier = Modifier
        val cardColor = Color(3642103326L)
        val cornerRadius = 15f
        val borderWidth = 1f
        val white = Color.White
        val centerHorizontally = Alignment.CenterHorizontally
        val spacing = 16f
        Column(
            modifier.fillMaxWidth(1.0f)
                .background(cardColor, RoundedCornerShape(cornerRadius.dp))
                .border(borderWidth.dp, white.copy(alpha = 0.08f), RoundedCornerShape(cornerRadius.dp))
                .padding(22.dp),
            verticalArrangement = Arrangement.spacedBy(spacing.dp),
            horizontalAlignment = centerHorizontally
        ) {
            val spaceBetween = Arrangement.SpaceBetween
            val centerVertically = Alignment.CenterVertically
            val secondaryColor = colorSubtitle
            Row(modifier.fillMaxWidth(1.0f), horizontalArrangement = spaceBetween, verticalAlignment = centerVertically) {
                // The count is of the cards drawn below, at most 20.
                val countText = opinions.take(20).size.toString() + " دیدگاه نمایش\u200cداده\u200cشده"
                Text(countText, color = secondaryColor, fontSize = 13.sp)
                Text("دیدگاه\u200cها", color = white, fontSize = 23.sp, fontWeight = FontWeight.Bold)
            }
            // The reply row needs both flags. A user without an account gets the sign-in notice
            // whatever canReply is. For example, canReply false with hasAccount false shows the
            // sign-in notice, not the closed notice. A signed-in user with canReply false reaches
            // the last branch and sees the closed notice.
            if (canReply && hasAccount) {
                val fieldSpacing = 12f
                Row(
                    modifier.fillMaxWidth(1.0f),
                    horizontalArrangement = Arrangement.spacedBy(fieldSpacing.dp),
                    verticalAlignment = centerVertically
                ) {
                    val value = draftText.value
                    val textStyle = TextStyle(color = white, fontSize = 17.sp, textAlign = TextAlign.Right)
                    // A focused field gets a 2-wide solid white border; an unfocused one keeps the
                    // 1-wide border at 10% white.
                    val focused = fieldFocused.value == true
                    // The focus handler is recreated when fieldFocused or onContentFocused changes, since it
                    // captures both.
                    val focusHandler = remember(fieldFocused, onContentFocused) { ValueSetter(onContentFocused, fieldFocused, 1) }
                    // The lambda is remembered per draftText holder, so recompositions pass
                    // BasicTextField the same instance. Each edit replaces the whole string in
                    // draftText, and that change triggers the recomposition that shows the new
                    // value.
                    val onValueChange = remember(draftText) {
                        val update: (String) -> Unit = { draftText.value = it }
                        update
                    }
                    // The field has a fixed 660 by 54 size and is limited to one line. The focus
                    // handler is attached before the padding, so the border wraps the padded text
                    // area.
                    BasicTextField(
                        value, onValueChange,
                        modifier.width(660.dp).height(54.dp)
                            .background(Color(4280492845L), RoundedCornerShape(fieldSpacing.dp))
                            .border((if (focused) 2f else borderWidth).dp, if (!focused) white.copy(alpha = 0.1f) else white, RoundedCornerShape(fieldSpacing.dp))
                            .onFocusChanged(focusHandler)
                            .padding(horizontal = spacing.dp, vertical = 13.dp),
                        textStyle = textStyle,
                        singleLine = true,
                        cursorBrush = SolidColor(white),
                        decorationBox = commentFieldDecoration(draftText)
                    )
                    // The draft is sent as typed, with no trimming or length check here. The text
                    // is not cleared after sending either, so whatever onComment does decides what
                    // happens to the draft.
                    val onSendClick = remember(draftText, onComment) {
                        // The send button passes the current draft to onComment; onContentFocused is handed
                        // to the button separately.
                        val send: () -> Unit = { onComment(draftText.value) }
                        send
                    }
                    ActionButton("ارسال دیدگاه", 2131034195, onSendClick, primary = true, onFocus = onContentFocused)
                }
            } else if (!hasAccount) {
                Text("برای ارسال دیدگاه وارد حساب کاربری شوید.", color = secondaryColor, fontSize = 15.sp)
            } else {
                if (!canReply) {
                    Text("ارسال دیدگاه برای این عنوان بسته است.", color = secondaryColor, fontSize = 15.sp)
                }
            }
            // The empty check looks at the full list, but drawing takes only the first 20. With 25
            // opinions, 20 cards are drawn and the remaining 5 are not shown in this card.
            if (opinions.isEmpty()) {
                Text("هنوز دیدگاهی برای این عنوان ثبت نشده است.", color = secondaryColor, fontSize = 16.sp)
            } else {
                for (comment in opinions.take(20)) {
                    commentCard(comment)
                }
            }
        }
    }
}
