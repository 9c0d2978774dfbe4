/*
 * Defines a full-width, 48 dp tall button with a single centered bold label, plus a preview of it.
 * Callers supply the label and click handler, and by default get a white background with
 * primary-colored text.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.views

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.utils.FontFamilyRegularBold

/**
 * Only the container color is overridden, so Button's default disabled container color applies
 * when enabled is false.
 */
@Composable
fun ContinueButton(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    textColor: Color = colorResource(id = R.color.colorPrimary),
    backgroundColor: Color = Color.White,
    onClick: () -> Unit
) {
    val shape = RoundedCornerShape(4.dp)
    // Zero content padding leaves the whole 48 dp height to the 23 sp label instead of losing part
    // of it to the default button padding.
    Button(
        modifier = modifier
            .height(48.dp)
            .fillMaxWidth(),
        enabled = enabled,
        onClick = onClick,
        shape = shape,
        contentPadding = PaddingValues(0.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = backgroundColor
        )
    ) {
        // The color is set here directly, so the label keeps textColor whether the button is
        // enabled or disabled.
        Text(
            text = text,
            color = textColor,
            fontSize = 23.sp,
            fontFamily = FontFamilyRegularBold,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Preview only; its onClick does nothing.
 */
@Preview
@Composable
private fun ContinueButtonPreview() {
    ContinueButton(
        modifier = Modifier.padding(16.dp),
        text = "Continue",
        textColor = colorResource(id = R.color.colorPrimary),
        backgroundColor = Color.White,
        onClick = {
        }
    )
}
