/*
 * Draws a square avatar of the given size. If a Drawable is supplied it is shown as it is;
 * otherwise the image resource is shown, tinted with the theme's main colour. In both cases the
 * image fills the box. Clicks are enabled or disabled through onClick.isNotEmpty(), and EMPTY is
 * the default callback.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.common

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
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
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.utils.EMPTY
import com.jaltenia.moneyproandroid.datamanager.utils.isNotEmpty
import com.jaltenia.moneyproandroid.ui.compose.themes.awsColors

@Composable
fun UserAvatar(modifier: Modifier = Modifier, size: Dp = 60.dp, @DrawableRes imageRes: Int = R.drawable.ic_aws_userimage, drawable: Drawable?, onClick: () -> Unit = EMPTY) {
    // Size is applied before clickable, so the touch area matches the drawn avatar.
    val modifier = modifier.size(size)
    val enabled = onClick.isNotEmpty()
    // Remembering the interaction source keeps one instance across recompositions. Because
    // indication is null, a press shows no visual feedback.
    val interactionSource = remember { MutableInteractionSource() }
    val imageModifier = modifier.clickable(interactionSource = interactionSource, indication = null, enabled = enabled, onClick = onClick)
    val contentAlignment = Alignment.TopStart

    Box(modifier = imageModifier, contentAlignment = contentAlignment) {
        // A non-null drawable takes precedence, and imageRes is used only when drawable is null.
        if (drawable != null) {
            Image(
                painter = rememberDrawablePainter(drawable),
                contentDescription = "avatar",
                modifier = Modifier.fillMaxSize()
            )
        } else {
            // Only this fallback image is tinted. A supplied drawable keeps its own colours.
            Image(
                painter = painterResource(id = imageRes),
                contentDescription = "default_avatar",
                modifier = Modifier.fillMaxSize(),
                colorFilter = ColorFilter.tint(color = awsColors.main)
            )
        }
    }
}
