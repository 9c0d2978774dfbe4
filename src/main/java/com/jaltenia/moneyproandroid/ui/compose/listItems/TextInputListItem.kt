/*
 * Two composables place an editable text field inside a BaseListItem row, and both use the same
 * pattern. A remembered FocusRequester is attached to the field, and the row's click handler
 * requests focus on it, so a tap on the row moves input into the field. A null text means there is
 * no value: it disables both the row and the field, and the field shows an empty string. The
 * caller owns the text, and edits come back only through onTextChanged. The previews keep that
 * state locally.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.tooling.preview.Preview
import com.jaltenia.moneyproandroid.ui.compose.inputFields.TextField
import com.jaltenia.moneyproandroid.ui.compose.inputFields.TextFieldWithClear
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.BaseListItem

@Composable
fun TextInputListItem(
    modifier: Modifier = Modifier,
    text: String?,
    label: String? = null,
    enabled: Boolean = true,
    onTextChanged: ((String) -> Unit)
) {
    val focusRequester = remember { FocusRequester() }
    // Null text disables the row even when enabled is true; for example, text = null with enabled
    // = true gives false.
    val isTextFieldEnabled = text != null && enabled
    BaseListItem(
        modifier = modifier,
        enabled = isTextFieldEnabled,
        onClick = { focusRequester.requestFocus() }) {
        // This uses the same rule as the row, so the row and the field are never out of step.
        val isEnabled = text != null && enabled
        TextField(
            modifier = Modifier.focusRequester(focusRequester),
            text = text ?: "",
            placeholder = label,
            enabled = isEnabled,
            onTextChanged = onTextChanged
        )
    }
}

@Composable
fun TextInputWithClearListItem(
    modifier: Modifier = Modifier,
    text: String?,
    label: String? = null,
    enabled: Boolean = true,
    onTextChanged: ((String) -> Unit)
) {
    val focusRequester = remember { FocusRequester() }
    val isTextFieldEnabled = text != null && enabled
    BaseListItem(
        modifier = modifier,
        enabled = isTextFieldEnabled,
        onClick = { focusRequester.requestFocus() }) {
        val isEnabled = text != null && enabled
        // Unlike the plain variant, this field fills the width of the row.
        TextFieldWithClear(
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(focusRequester),
            text = text ?: "",
            placeholder = label,
            enabled = isEnabled,
            onTextChanged = onTextChanged
        )
    }
}

@Preview(showBackground = true, widthDp = 360)
@Composable
private fun TextInputListItemPreview() {
    // Writing the new text back into state is what makes typed input appear in the preview.
    val text = remember { mutableStateOf("123") }
    TextInputListItem(
        text = text.value,
        label = "Title",
        onTextChanged = { text.value = it }
    )
}

@Preview(showBackground = true, widthDp = 360)
@Composable
private fun TextInputListItemPreview2() {
    // This shows the disabled look with a non-null value.
    val text = remember { mutableStateOf("123") }
    TextInputListItem(
        text = text.value,
        label = "Title",
        enabled = false,
        onTextChanged = { text.value = it }
    )
}

@Preview(showBackground = true, widthDp = 360)
@Composable
private fun TextInputWithClearListItemPreview() {
    val text = remember { mutableStateOf("123") }
    TextInputWithClearListItem(
        text = text.value,
        onTextChanged = { text.value = it }
    )
}
