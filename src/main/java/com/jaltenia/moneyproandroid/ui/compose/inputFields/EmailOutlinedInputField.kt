/*
 * Renders a single-line email text field whose value is owned by the caller. The field shows
 * `email` and passes each edit to `onTextChanged` without storing it, so the caller must feed the
 * new value back or the text will not change. The field is drawn inside BorderBox, which hands it
 * the shape used for its outline. `isLoading` goes both to BorderBox and, negated, to `enabled`,
 * so the field takes no input while loading. The preview below wires the field to a remembered
 * string and a remembered focus requester to show that round trip.
 */
package com.jaltenia.moneyproandroid.ui.compose.inputFields

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.jaltenia.moneyproandroid.R
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProOutlinedTextFieldColors

/**
 * Icon drawn from an app drawable with a fixed content description; the field below uses the
 * Material email vector for its leading icon instead.
 */
internal val emailOutlinedInputFieldIconLambda = @Composable {
    Icon(
        painter = painterResource(R.drawable.ic_aws_email),
        contentDescription = "email_icon"
    )
}

@Composable
fun EmailOutlinedInputField(
  modifier: Modifier = Modifier,
  email: String,
  isError: Boolean,
  isLoading: Boolean,
  focusRequester: FocusRequester,
  onTextChanged: (String) -> Unit
) {
  // Used for both the input text and the placeholder, so both render at the same size.
  val textStyle = TextStyle(fontSize = 18.sp)
  // The lambda's shape argument is given to the field's `shape`, so the field's outline uses the
  // shape BorderBox supplies.
  BorderBox(modifier = modifier, isLoading = isLoading) { borderShape ->
    OutlinedTextField(value = email,
      modifier = Modifier.fillMaxWidth().focusable().focusRequester(focusRequester),
      enabled = !isLoading,
      textStyle = textStyle,
      onValueChange = { onTextChanged(it) },
      placeholder = { Text("user@mail.example", style = textStyle) },
      leadingIcon = {
        Icon(
          modifier = Modifier.padding(horizontal = 16.dp),
          imageVector = Icons.Default.Email,
          contentDescription = null
        )
      },
      isError = isError,
      keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
      singleLine = true,
      shape = borderShape,
      colors = moneyProOutlinedTextFieldColors()
    )
  }
}

@Composable
@Preview
private fun EmailOutlinedInputFieldPreview() {
  // Holding the text in remembered state lets edits made in the interactive preview survive
  // recomposition.
  var text by remember { mutableStateOf("") }
  val focusRequester = remember { FocusRequester() }
  EmailOutlinedInputField(
    email = text,
    isError = false,
    isLoading = false,
    focusRequester = focusRequester,
    onTextChanged = {
      text = it
    },
    modifier = Modifier.padding(16.dp)
  )
}
