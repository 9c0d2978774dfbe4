/*
 * Draws a small round warning badge: a 16dp circle filled with the dialog_destructive color
 * resource, with a bold white exclamation mark centered inside it.
 */
package com.jaltenia.moneyproandroid.ui.compose.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jaltenia.moneyproandroid.R

@Composable
fun WarningIconView(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .size(16.dp)
            .background(color = colorResource(R.color.dialog_destructive), shape = CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        // The 13sp glyph almost fills the 16dp circle. The Box's contentAlignment centers the Text
        // in the circle, and TextAlign centers the glyph within the Text.
        Text(
            text = "!",
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.W800,
            )
        )
    }
}
