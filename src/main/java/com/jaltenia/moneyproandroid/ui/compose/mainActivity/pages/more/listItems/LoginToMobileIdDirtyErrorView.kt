/*
 * A two-line Compose layout for the signed-out account state: a title over a warning line that
 * pairs a small icon with the explanation.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.listItems.Subtitle
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

/**
 * Signed-out content of the cloud account row: the title in textStyle, and below it a warning
 * icon tinted with icon beside the explanatory text.
 */
@Composable
fun LoginToMobileIdDirtyErrorView(
    modifier: Modifier = Modifier,
    title: String,
    icon: Color,
    textStyle: TextStyle,
    text: String,
) {
    // The caller's modifier applies only to this outer column, and 4dp of spacing separates the
    // title from the warning line.
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(4.dp)) {
        // The explicit color overrides any color in textStyle, so the title always takes the theme
        // tint, not the icon color.
        Text(text = title, style = textStyle, color = MaterialTheme.moneyProTheme.tint)
        // Centering keeps the 14dp icon level with the subtitle's line.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                modifier = Modifier.size(14.dp),
                painter = painterResource(R.drawable.ic_warning),
                tint = icon,
                contentDescription = null
            )
            // The start padding is the only gap between the icon and the text.
            Subtitle(text = text, modifier = Modifier.padding(start = 4.dp))
        }
    }
}
