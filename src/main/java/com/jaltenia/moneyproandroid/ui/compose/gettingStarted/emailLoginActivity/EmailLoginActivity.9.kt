package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.emailLoginActivity

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.utils.fontFamilyRegularBold

@Composable
private fun User(email: String) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A 42dp icon in a 56dp circle leaves a 7dp white ring on each side: (56 - 42) / 2 = 7.
        Box(
            modifier = Modifier
                .size(56.dp)
                .background(Color.White, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_user_filled),
                contentDescription = "default_user_image",
                modifier = Modifier.size(42.dp),
                tint = colorResource(R.color.colorPrimary)
            )
        }

        Spacer(Modifier.width(12.dp))

        Text(
            text = email,
            style = TextStyle(
                color = Color.White,
                fontSize = 19.sp,
            ),
        )
    }
}

@Composable
fun ContinueButton(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // The label turns white when disabled because the container then becomes translucent white,
    // where the primary colour would lose contrast; the change is animated rather than instant.
    val textColor by animateColorAsState(
        targetValue = if (enabled) colorResource(R.color.colorPrimary) else Color.White,
        label = "text_color",
    )

    OutlinedButton(
        onClick = onClick,
        modifier = modifier
            .height(48.dp)
            .fillMaxWidth(),
        enabled = enabled,
        shape = RoundedCornerShape(12.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.White,
            disabledContainerColor = Color.White.copy(alpha = .25f),
        ),
        contentPadding = PaddingValues(0.dp)
    ) {
        Text(
            text = text,
            color = textColor,
            fontSize = 22.sp,
            fontFamily = fontFamilyRegularBold,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
fun Title(
    modifier: Modifier = Modifier,
    title: String,
) {
    Text(
        text = title,
        modifier = modifier,
        style = TextStyle(
            color = Color.White,
            fontSize = 23.sp,
            fontWeight = FontWeight.W500,
        ),
    )
}

@Preview
@Composable
private fun EnterEmailViewPreview() {
    // Remembered state lets the preview feed each edit back into the view.
    var email by remember { mutableStateOf("") }

    EnterEmailView(
        Modifier.padding(16.dp),
        false,
        false,
        email,
        remember { FocusRequester() },
    ) { text -> email = text }
}
