/*
 * Defines private sample composables that each show TextFieldWithClear in one setup: empty or
 * prefilled text, different placeholders, and with or without a leading icon. Each sample keeps
 * its own remembered string, passes it in as `text`, and writes the new value back in
 * `onTextChanged`, so the field behaves as a controlled input.
 */
package com.jaltenia.moneyproandroid.ui.compose.inputFields

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier

import com.jaltenia.moneyproandroid.R

private val textFieldPlaceholder = @Composable {
    var text = remember { mutableStateOf("") }
    TextFieldWithClear(
        text = text.value,
        modifier = Modifier.fillMaxWidth(),
        placeholder = "Your text here",
        onTextChanged = { newText -> text.value = newText }
    )
}

/**
 * Starts with text already present, unlike the empty samples, while still passing a placeholder.
 */
private val textFieldLabel = @Composable {
    var text = remember { mutableStateOf("Text") }
    TextFieldWithClear(
        text = text.value,
        modifier = Modifier.fillMaxWidth(),
        placeholder = "Label",
        onTextChanged = { newText -> text.value = newText }
    )
}

/**
 * Has the same arguments as textFieldPlaceholder but its own remembered state, so the two never
 * share typed text.
 */
private val textFieldPlaceholderAlt = @Composable {
    var text = remember { mutableStateOf("") }
    TextFieldWithClear(
        text = text.value,
        modifier = Modifier.fillMaxWidth(),
        placeholder = "Your text here",
        onTextChanged = { newText -> text.value = newText }
    )
}

private val textFieldEmailIcon = @Composable {
    var text = remember { mutableStateOf("example@mail.com") }
    TextFieldWithClear(
        text = text.value,
        modifier = Modifier.fillMaxWidth(),
        placeholder = "Email",
        onTextChanged = { newText -> text.value = newText },
        leadingIconId = R.drawable.ic_aws_email
    )
}

/**
 * Pairs with textFieldEmailIcon: the same placeholder and icon, but starting empty instead of
 * prefilled.
 */
private val textFieldEmailIconEmpty = @Composable {
    var text = remember { mutableStateOf("") }
    TextFieldWithClear(
        text = text.value,
        modifier = Modifier.fillMaxWidth(),
        placeholder = "Email",
        onTextChanged = { newText -> text.value = newText },
        leadingIconId = R.drawable.ic_aws_email
    )
}

/**
 * Passes no placeholder, so TextFieldWithClear's default value for that parameter applies.
 */
private val textFieldUsernameIcon = @Composable {
    var text = remember { mutableStateOf("Username") }
    TextFieldWithClear(
        text = text.value,
        modifier = Modifier.fillMaxWidth(),
        onTextChanged = { newText -> text.value = newText },
        leadingIconId = R.drawable.ic_aws_user
    )
}
