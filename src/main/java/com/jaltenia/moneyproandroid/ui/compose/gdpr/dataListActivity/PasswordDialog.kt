/*
 * Shows a modal password prompt for a named profile and reports the outcome through onDismiss. The
 * entered text and an error flag live in remembered state. Typing updates the text and clears the
 * flag. The button hashes the text with MPUtils.md5 and compares it to pwdHash: a match calls
 * onDismiss(true), and a mismatch sets the flag, which drives the AnimatedVisibility at the
 * bottom. The close icon calls onDismiss(false). The field receives focus once, shortly after the
 * dialog first appears.
 */
package com.jaltenia.moneyproandroid.ui.compose.gdpr.dataListActivity

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.utils.MPUtils
import com.jaltenia.moneyproandroid.ui.compose.DialogSettings
import com.jaltenia.moneyproandroid.ui.compose.common.views.CloseIcon
import com.jaltenia.moneyproandroid.ui.compose.inputFields.TextFieldWithClear
import com.jaltenia.moneyproandroid.ui.compose.listItems.ListItemDivider
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProButtonColors
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

import kotlinx.coroutines.delay

@Composable
fun PasswordDialog(profileName: String, pwdHash: String,  onDismiss: (Boolean) -> Unit) {
	// Attached to the text field through its modifier and triggered by the LaunchedEffect below.
	val focusRequester = FocusRequester()
	val password = remember { mutableStateOf("") }
	// Set only by a failed comparison and cleared by any edit, so an old error never stays visible
	// after the user types.
	val wrongPassword = remember { mutableStateOf(false) }
	
	// The Unit key makes this run once, on first composition. The 300 ms delay gives the dialog
	// time to be laid out before focus is requested.
	LaunchedEffect(Unit) {
		delay(300)
		focusRequester.requestFocus()
	}
	
	// Back presses and outside taps reach this empty handler. The prompt therefore closes only
	// through the close icon or a matching password, and the caller decides when to stop showing
	// it.
	Dialog(onDismissRequest = { }) {
		Surface(
			shape = DialogSettings.shape(),
			color = MaterialTheme.moneyProTheme.popover,
		) {
			Box(modifier = Modifier.fillMaxWidth()) {
				Box(modifier = Modifier.align(Alignment.TopEnd)) {
					CloseIcon(modifier = Modifier.padding(6.dp)) {
						// False means the user left without verifying the password.
						onDismiss(false)
					}
				}
				// The top padding adds up to 12 + 36 = 48 dp above the logo, which leaves room for
				// the close icon at the top end.
				Column(
					modifier = Modifier
						.padding(vertical = 12.dp)
						.padding(horizontal = 22.dp)
						.padding(top = 36.dp)
						.fillMaxWidth(),
					verticalArrangement = Arrangement.Top,
					horizontalAlignment = Alignment.CenterHorizontally
				) {
					Image(
						painter = painterResource(R.drawable.im_logo),
						contentDescription = "logo",
						modifier = Modifier
							.padding(bottom = 16.dp)
							.size(72.dp)
					)
					Box(
						modifier = Modifier
							.fillMaxWidth()
							.height(48.dp)
					) {
						Text(
							text = profileName,
							modifier = Modifier.align(Alignment.CenterStart),
							style = TextStyle(
								color = MaterialTheme.moneyProTheme.tint,
								fontSize = 16.sp,
							)
						)
					}
					ListItemDivider(color = MaterialTheme.moneyProTheme.tableViewCellDisclosureIndicator)
					TextFieldWithClear(
						modifier = Modifier
							.fillMaxWidth()
							.focusRequester(focusRequester),
						text = password.value,
						placeholder = stringResource(R.string.PasswordCellTitle),
						visualTransformation = PasswordVisualTransformation(),
						onTextChanged = {
							password.value = it
							wrongPassword.value = false
						}
					)
					ListItemDivider(color = MaterialTheme.moneyProTheme.tableViewCellDisclosureIndicator)
					// The MD5 of the typed text must equal pwdHash exactly as a string, so the
					// hash format and letter case must match what MPUtils.md5 produces.
					TextButton(
						onClick = {
							if (MPUtils.md5(password.value) == pwdHash) {
								onDismiss(true)
							} else {
								wrongPassword.value = true
							}
						},
						modifier = Modifier.padding(top = 12.dp),
						colors = moneyProButtonColors()
					) {
					}
					// The fixed 36 dp height reserves the space in advance, so the layout does not
					// shift when the error area appears.
					Column(
						modifier = Modifier.height(36.dp),
						verticalArrangement = Arrangement.Center,
						horizontalAlignment = Alignment.Start
					) {
						AnimatedVisibility(visible = wrongPassword.value, label = "") {
						}
					}
				}
			}
		}
	}
}

@Preview
@Composable
private fun PasswordDialogPreview() {
	// Here the matching input is "1111". onDismiss is an empty lambda, so a match has no visible
	// effect in the preview.
	val pwdHash = MPUtils.md5("1111")
	PasswordDialog(profileName = "Profile Name", pwdHash = pwdHash, { })
}
