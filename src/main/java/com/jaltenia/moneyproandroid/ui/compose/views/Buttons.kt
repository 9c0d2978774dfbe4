/*
 * Supplies the app's styled text buttons for Compose screens: a destructive button with a
 * localized delete label by default, an add button that joins a localized prefix with an object
 * name, and a plain button with a title. All three pass through BaseButton, which applies the
 * theme's small shape, padding from ButtonSettings and a fixed label style. The variants differ
 * only in their colors and text.
 */
package com.jaltenia.moneyproandroid.ui.compose.views

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyBaseButtonColors
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProDeleteButtonColors

@Composable
fun DestructiveButton(
    modifier: Modifier = Modifier,
    text: String = stringResource(id = R.string.DeleteShortButtonTitle),
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    BaseButton(
        modifier = modifier,
        enabled = enabled,
        text = text,
        colors = moneyProDeleteButtonColors(),
        onClick = onClick
    )
}

@Composable
fun AddObjectButton(
    modifier: Modifier = Modifier,
    objName: String,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    BaseButton(
        modifier = modifier,
        enabled = enabled,
        text = "${stringResource(id = R.string.AddButtonTitle)} $objName",
        colors = moneyBaseButtonColors(),
        onClick = onClick
    )
}

@Composable
fun Button(
    modifier: Modifier = Modifier,
    title: String,
    onClick: () -> Unit
) {
    // This variant has no enabled parameter, so it always uses BaseButton's default of true.
    BaseButton(
        modifier= modifier,
        text = title,
        colors = moneyBaseButtonColors(),
        onClick = onClick
    )
}

@Composable
fun BaseButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    text: String,
    colors: ButtonColors,
    onClick: () -> Unit,
) {
    val shape = MaterialTheme.shapes.small
    // The horizontal value comes first and the vertical second, matching PaddingValues(horizontal,
    // vertical).
    val contentPadding = PaddingValues(ButtonSettings.paddingHorizontal, ButtonSettings.paddingVertical)

    TextButton(
        onClick = { onClick() },
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        colors = colors,
        contentPadding = contentPadding,
    ) {
        // The label style is fixed here, so every variant shares one size and weight whatever the
        // theme's typography.
        Text(text = text, style = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.W600))
    }
}

@Composable
@Preview
private fun DeleteButtonPreview() {
    // This preview relies on the default delete title from resources.
    DestructiveButton(modifier = Modifier.padding(10.dp), onClick = {})
}

@Composable
@Preview
private fun AddObjectButtonPreview() {
    AddObjectButton(modifier = Modifier.padding(10.dp), objName = "New Object", onClick = {})
}
