package com.jaltenia.moneyproandroid.ui.compose.listItems

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import com.jaltenia.moneyproandroid.ui.compose.inputFields.TextField
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.BaseListItem

/**
 * A list row holding one plain text field (the name rows of the dictionary editors). The label is
 * the field's floating label; without one the placeholder is used. A row click focuses the field;
 * a focusRequester passed in lets the screen focus it too.
 */
@Composable
fun SimpleInputTextListItem(
    modifier: Modifier = Modifier,
    text: String?,
    label: String? = null,
    placeholder: String? = null,
    enabled: Boolean = true,
    focusRequester: FocusRequester? = null,
    onTextChanged: (String) -> Unit,
) {
    val requester = focusRequester ?: remember { FocusRequester() }
    // A null text disables the row and the field, as in TextInputListItem.
    val isEnabled = text != null && enabled
    BaseListItem(
        modifier = modifier,
        enabled = isEnabled,
        onClick = { requester.requestFocus() }) {
        TextField(
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(requester),
            text = text ?: "",
            placeholder = label ?: placeholder,
            enabled = isEnabled,
            onTextChanged = onTextChanged
        )
    }
}
