/*
 * Draws a guide icon inside a progress circle, sizing the circle from GuideIconSettings and
 * passing the progress percent to it. The icon's tint animates between the theme tint and the
 * caller's colour, depending on whether progress is overfulfilled. The circle itself always uses
 * the caller's colour. A private preview renders two stacked examples.
 */
package com.jaltenia.moneyproandroid.ui.compose.views

import com.jaltenia.moneyproandroid.ui.compose.common.PreviewKotlinLanguage
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

/**
 * The default scale draws Custom icons, and Asset icons whose isIcon is false, at full size; every
 * other icon is drawn at half size. A null icon leaves the circle empty, and a null progress
 * passes a null percent.
 */
@Composable
fun GuideIconWithProgress(
    modifier: Modifier = Modifier,
    icon: GuideIcon?,
    color: Color,
    scale: Float = if (icon is GuideIcon.Custom || (icon is GuideIcon.Asset && !icon.isIcon)) 1f else 0.5f,
    thickness: Dp = 3.dp,
    progress: Progress?
) {
    // Only Progress.Overfulfilled switches the icon to the circle colour. Any other progress, or
    // none, keeps the theme tint, and a switch between the two is animated rather than abrupt.
    val iconColor by animateColorAsState(
        targetValue = when (progress) {
            is Progress.Overfulfilled -> color
            else -> MaterialTheme.moneyProTheme.tint
        },
        label = "icon_color"
    )

    ProgressCircle(
        modifier = modifier.size(GuideIconSettings.size),
        color = color,
        thickness = thickness,
        percent = progress?.percent,
    ) {
        if (icon != null) {
            GuideIcon(
                modifier = Modifier.fillMaxSize().scale(scale),
                icon = icon,
                color = iconColor,
            )
        }
    }
}

@Composable
@PreviewKotlinLanguage
private fun GuideIconWithProgressPreview() {
    Column(
        modifier = Modifier.padding(4.dp)
    ) {
        GuideIconWithProgress(
            icon = GuideIcon.Resource(R.drawable.ic_trash),
            color = MaterialTheme.moneyProTheme.negativeValue,
            thickness = 2.dp,
            progress = Progress.Percent(0.23f),
        )
        Spacer(Modifier.height(4.dp))
        GuideIconWithProgress(
            icon = GuideIcon.Asset("car.jpg", folder = "getting_started/icons", isIcon = false),
            color = MaterialTheme.moneyProTheme.negativeValue,
            thickness = 1.5.dp,
            progress = Progress.Percent(0.23f),
        )
    }
}
