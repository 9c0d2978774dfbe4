/*
 * Renders a horizontal strip of icon buttons for a swipe menu. The array overload turns each
 * MenuIcon into an MPIconButton and places the buttons inside the slot overload. The slot overload
 * supplies the row's start padding, fixed height, spacing and vertical centering. The preview
 * shows both overloads working together with three icons.
 */
package com.jaltenia.moneyproandroid.ui.compose.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.common.views.MPIconButton
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

@Composable
fun SwipeableMenu(icons: Array<MenuIcon>) {
    SwipeableMenu {
        icons.forEach {
            val iconResId = it.resId
            // A null color falls back to the theme tint, so an icon only needs a color when it
            // differs from the default.
            val tint = it.color ?: MaterialTheme.moneyProTheme.tint
            // The wrapper lambda is remembered with the icon as its key, so a new lambda is made
            // only when that key changes.
            val onClick = remember(it) { {
                it.onClick.invoke()
            } }

            MPIconButton(
                resId = iconResId,
                color = tint,
                onClick = onClick
            )
        }
    }
}

@Composable
fun SwipeableMenu(
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit
) {
    // The caller's modifier comes first, then 16dp start padding and a 32dp height, which every
    // menu built with this overload gets.
    Row(
        modifier = modifier
            .padding(start = 16.dp)
            .height(32.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
        content = content,
    )
}

@Preview
@Composable
private fun SwipeableMenuPreview() {
    val onClick1 = remember { {} }
    val onClick2 = remember { {} }
    val onClick3 = remember { {} }

    // Only resource ids and click handlers are passed, so every preview icon uses the theme tint.
    val icons = arrayOf(
        MenuIcon(R.drawable.ic_info, onClick = onClick1),
        MenuIcon(R.drawable.ic_copy, onClick = onClick2),
        MenuIcon(R.drawable.ic_trash, onClick = onClick3)
    )
    SwipeableMenu(icons)
}
