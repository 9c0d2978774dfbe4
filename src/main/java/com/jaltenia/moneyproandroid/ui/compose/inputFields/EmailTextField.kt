/*
 * Builds an email input field on top of TextFieldWithClear, with an email keyboard, a localized
 * placeholder and an email icon. The caller owns the text: the field shows the text passed in and
 * reports each edit through onTextChanged. The previews keep that text in remembered state.
 */
package com.jaltenia.moneyproandroid.ui.compose.inputFields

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

/**
 * fillMaxWidth is appended after the caller's modifier, so the field spans the available width
 * even when other modifiers are passed.
 */
@Composable
fun EmailTextField(
  modifier: Modifier = Modifier,
  themeAWS: Boolean = true,
  text: String,
  onTextChanged: (String) -> Unit
) {
  return TextFieldWithClear(
    modifier = modifier.fillMaxWidth(),
    text = text,
    placeholder = stringResource(id = R.string.EmailButtonClick),
    leadingIconId = R.drawable.ic_aws_email,
    keyboardType = KeyboardType.Email,
    themeAWS = themeAWS,
    onTextChanged = { onTextChanged(it) }
  )
}

@Preview
@Composable
private fun EmailTextFieldAWSPreview() {
  // Without remembered state the preview would never show typed characters.
  var text by remember { mutableStateOf("") }
  EmailTextField(
    text = text,
    onTextChanged = {
      text = it
    }
  )
}

@Preview
@Composable
private fun EmailTextFieldPreview() {
  var text by remember { mutableStateOf("") }
  // Passing false renders the non-AWS theme variant for comparison.
  EmailTextField(themeAWS = false, text = text, onTextChanged = {
    text = it
  })
}
