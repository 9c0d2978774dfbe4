/*
 * Renders a search box as a controlled text field: the caller owns the query string, gets each
 * edit through onTextChanged, and must pass it back as text for typing to appear. The field sits
 * in a Box whose fixed height comes from SearchInputFieldSettings. A translucent black layer is
 * stacked over the field, and themeAWS sets its darkness. Two previews keep the text in remembered
 * local state to show both shades.
 */
package com.jaltenia.moneyproandroid.ui.compose.inputFields

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.jaltenia.moneyproandroid.R

@Composable
fun SearchInputField(modifier: Modifier = Modifier,
                     themeAWS: Boolean = false,
                     text: String,
                     onTextChanged: (String) -> Unit
) {

    // With themeAWS true the overlay is black at 0.2 alpha; otherwise it is 0.36, so the default
    // theme gets the darker tint.
    val background = Color.Black.copy(alpha = if (themeAWS) .2f else .36f)
    Box(contentAlignment = Alignment.Center,
        modifier = modifier
            .height(SearchInputFieldSettings.height)) {
        // The 8dp horizontal padding applies only to the field, while the overlay below has none,
        // so the tint spans the full Box width.
        TextFieldWithClear(modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp),
            text = text,
            placeholder = stringResource(R.string.SearchType),
            leadingIconId = R.drawable.ic_search,
            themeAWS = themeAWS,
            onTextChanged = onTextChanged)

        // Tinted overlay drawn above the text field
        Box(modifier = Modifier
            .fillMaxSize()
            .background(background, RoundedCornerShape(2.dp)))
    }
}

@Preview
@Composable
private fun SearchInputFieldPreview() {
    // Remembered local state plays the caller's role, and the lambda writes each edit back so
    // typing works in an interactive preview.
    var value by remember { mutableStateOf("") }
    SearchInputField(modifier = Modifier.padding(10.dp),
        text = value,
        onTextChanged = { text -> value = text })

}

@Preview
@Composable
private fun SearchInputFieldAWSPreview() {
    var value by remember { mutableStateOf("") }
    SearchInputField(modifier = Modifier.padding(10.dp),
        text = value,
        themeAWS = true,
        onTextChanged = { text -> value = text })
}
