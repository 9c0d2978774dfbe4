/*
 * Shows a fixed screen with a centred message asking the user to check their email for a code,
 * followed by a submit button. Both sit in one top-aligned Column, so each child's own padding
 * adds to the Column's padding.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.common.views.AWSButton
import com.jaltenia.moneyproandroid.ui.compose.themes.awsColors

@Composable
private fun ResetPasswordByEmailCodePage() {
    // The two padding calls stack: 16 dp on each side from the first, then 20 dp more on top from
    // the second.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(vertical = 0.dp, horizontal = 16.dp)
            .padding(top = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The text's 8 dp side padding adds to the Column's 16 dp, so the message sits 24 dp from
        // each screen edge.
        Text(
            text = stringResource(id = R.string.AWSRestorePasswordCodeMessageEmailCheck),
            style = TextStyle(color = awsColors.main, fontSize = 17.sp, textAlign = TextAlign.Center),
            modifier = Modifier.padding(start = 8.dp, end = 8.dp, top = 24.dp, bottom = 24.dp)
        )

        // The button sits 32 dp from each screen edge (16 + 16). Its 32 dp top padding adds to the
        // text's 24 dp bottom padding, leaving a 56 dp gap.
        AWSButton(
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 32.dp, bottom = 8.dp),
            title = stringResource(id = R.string.MFASubmitButton),
            onClick = { }
        )
    }
}
