package app.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import app.data.User

// بخش محتوای وضعیت حساب
@Composable
fun RowScope.AccountStatusContent(
    account: User?,
    subscribed: Boolean,
    focused: Boolean,
) {
    // ستون با وزن 1: ساخت گره و تنظیم سیاست اندازه‌گیری، نقشه محلی، هش و modifier آن
    Column(Modifier.weight(1.0f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Name
        Text(
            (account?.name?.let { if (it.isBlank()) "حساب کاربری" else it }
                ?: "ورود به حساب"),
            color = if (focused) {
                // The name colour depends only on focused, not on subscribed.
                Color.Black
            } else Color.White,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
        )

        // Subscription status line
        Text(
            (if (subscribed) "اشتراک فعال • ${account?.subscription?.remainingDays ?: 0} روز"
            else "اشتراک غیرفعال"),
            color = if (focused) Color.Black.copy(alpha = 0.6f)
            else if (subscribed) colorSuccess else Color(0xFF777784),
            fontSize = 10.sp,
            maxLines = 1,
        )
    }
}
