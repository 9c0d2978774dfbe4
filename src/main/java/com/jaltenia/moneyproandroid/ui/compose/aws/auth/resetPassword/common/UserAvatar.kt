/*
 * Shows a square avatar that renders the given drawable, or a tinted resource icon when the
 * drawable is null. Both images fill a box of the requested size. Click handling on that box is
 * switched on or off by the result of onClick.isNotEmpty().
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.resetPassword.common

import android.graphics.drawable.Drawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.utils.EMPTY
import com.jaltenia.moneyproandroid.datamanager.utils.isNotEmpty
import com.jaltenia.moneyproandroid.ui.compose.themes.awsColors

/**
 * The size parameter sets both width and height, so the default makes a 60 by 60 dp square.
 */
@Composable
fun UserAvatar(
    modifier: Modifier = Modifier,
    size: Dp = 60.dp,
    defaultImageId: Int = R.drawable.ic_aws_userimage,
    defaultImageColor: Color = awsColors.main,
    avatarDrawable: Drawable?,
    onClick: () -> Unit = EMPTY
) {
    // When this is false, clickable is disabled, so taps on the avatar are ignored.
    val isInteractive = onClick.isNotEmpty()
    // The interaction source is remembered so it survives recomposition, and indication is null so
    // presses draw no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // Size comes before clickable in the modifier chain, so the tappable area matches the avatar
    // bounds.
    Box(
        modifier = modifier.size(size)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = isInteractive,
                onClick = { onClick() }
            ),
        contentAlignment = Alignment.TopStart,
        content = {
            if (avatarDrawable != null)
                Image(
                    painter = rememberDrawablePainter(avatarDrawable),
                    contentDescription = "avatar",
                    modifier = Modifier.fillMaxSize(),
                )
            else
                Image(
                    painter = painterResource(id = defaultImageId),
                    contentDescription = "default_avatar",
                    modifier = Modifier.fillMaxSize(),
                    colorFilter = ColorFilter.tint(color = defaultImageColor)
                )
        }
    )
}
