/*
 * Shows a full-width row with a terms link at the start and a privacy link at the end, both in the
 * AWS main color; tapping either one fires an ACTION_VIEW intent so the device opens that web page
 * outside the app.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.common

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.themes.awsColors
import com.jaltenia.moneyproandroid.ui.compose.views.LinkText

@Composable
fun AgreementInfoButtons() {
    // The context is read once during composition and captured by both click lambdas, which run
    // outside composable scope and cannot read LocalContext themselves.
    val context = LocalContext.current

    // SpaceBetween with fillMaxWidth pushes the two links to opposite edges, and centered vertical
    // alignment keeps them level if their heights differ.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        LinkText(
            text = stringResource(R.string.TermsTitle),
            color = awsColors.main,
            onClick = {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://vendor.example/terms.html")
                )
                context.startActivity(intent)
            }
        )

        LinkText(
            text = stringResource(R.string.PrivacyTitle),
            color = awsColors.main,
            onClick = {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://vendor.example/privacy.html")
                )
                context.startActivity(intent)
            }
        )
    }
}
