package com.jaltenia.moneyproandroid.ui.compose.common.placeholders

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.ui.compose.common.views.CheckmarkIcon
import com.jaltenia.moneyproandroid.ui.compose.views.AnimatedBackgroundBox

@Composable
fun CurrencyListItemPlaceholder(modifier: Modifier = Modifier, selectMode: Boolean = false, isCurrent: Boolean = true) {
    Row(modifier = modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        if (selectMode) {
            // Reserved checkmark column shown only in select mode
            Box(modifier = Modifier.width(50.dp), contentAlignment = Alignment.Center) {
                // The 50dp column is kept even when isCurrent is false, so placeholders stay
                // aligned across rows.
                if (isCurrent) {
                    CheckmarkIcon(color = Colors.contentColor)
                }
            }
        }
        AnimatedBackgroundBox {
            // Modifier order matters here: the 16dp height wraps a 20dp start inset and a 50dp
            // width. The vertical padding then leaves a 50x8dp inner area. The item is 70dp wide
            // overall, and the clip rounds only that inner area.
            Box(
                modifier = Modifier.height(16.dp).padding(start = 20.dp).width(50.dp).padding(vertical = 4.dp).clip(RoundedCornerShape(4.dp))
            )
        }
    }

}

@Composable
fun FlagHeaderPlaceholder(modifier: Modifier = Modifier) {
    AnimatedBackgroundBox(
        modifier = modifier
    ) {
        // Padding comes after fillMaxWidth, so the 12dp inset is taken from the full width rather
        // than added to it. The clipped area is the row width minus 12dp.
        Box(
            modifier = Modifier
                .height(16.dp)
                .fillMaxWidth()
                .padding(start = 12.dp)
                .clip(RoundedCornerShape(4.dp))
        )
    }

}

@Composable
fun EditFieldListItemPlaceholder(
    modifier: Modifier = Modifier,
) {
    AnimatedBackgroundBox(
        modifier = modifier
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
        )
    }
}

@Composable
fun SwitchListItemPlaceholder(
    modifier: Modifier = Modifier,
) {
    AnimatedBackgroundBox(
        modifier = modifier
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
        )
    }
}

@Composable
fun ValueListItemPlaceholder(
    modifier: Modifier = Modifier,
) {
    AnimatedBackgroundBox(
        modifier = modifier
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
        )
    }
}

@Composable
fun InputTextListItemPlaceholder(
    modifier: Modifier = Modifier,

    ) {
    AnimatedBackgroundBox(
        modifier = modifier

    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
        )
    }
}
