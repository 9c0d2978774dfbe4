/*
 * Wraps TextFieldWithClear as a single-line email input with an email icon and keyboard, plus a
 * preview. The field is stateless: the caller holds the text and must feed each onTextChanged
 * value back through text, or typing will not show.
 */
package com.jaltenia.moneyproandroid.ui.compose.views

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.common.views.TextFieldWithClear

@Composable
fun EmailTextField(
    modifier: Modifier = Modifier,
    themeAWS: Boolean = true,
    text: String,
    onTextChanged: (String) -> Unit,
) {
    TextFieldWithClear(
        modifier = modifier.fillMaxWidth(),
        text = text,
        onTextChanged = onTextChanged,
        singleLine = true,
        leadingIconId = R.drawable.ic_aws_email,
        contentDescription = stringResource(R.string.EmailButtonClick),
        keyboardType = KeyboardType.Email,
        themeAWS = themeAWS
    )
}

@Preview(showBackground = true)
@Composable
private fun EmailTextFieldPreview() {
    // The preview keeps its own remembered state so the field can be edited in interactive
    // preview, starting empty.
    var text by remember { mutableStateOf("") }
    EmailTextField(text = text, onTextChanged = { text = it })
}
