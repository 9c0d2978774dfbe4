package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.subscriptionActivity

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.R

/** The QR mark of the sharing-code item of the paywall selector, drawn in [color]. */
@Composable
internal fun QrCodeIcon(modifier: Modifier = Modifier, color: Color) {
    Icon(
        painter = painterResource(R.drawable.ic_qr_code),
        contentDescription = null,
        modifier = modifier,
        tint = color,
    )
}

/** An icon in its own colours at the size of the paywall title's inline mark (28 dp). */
@Composable
internal fun LargeIcon(modifier: Modifier = Modifier, painter: Painter, contentDescription: String?) {
    Icon(
        painter = painter,
        contentDescription = contentDescription,
        modifier = modifier.size(28.dp),
        tint = Color.Unspecified,
    )
}
