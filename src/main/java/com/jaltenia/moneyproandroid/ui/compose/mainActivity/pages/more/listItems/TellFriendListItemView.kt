/*
 * Shows a More-page row that shares a promotional message through the system share sheet when
 * tapped. The message is a localized body text, a blank line, then a Google Play link built from
 * the running app's package name, sent as plain text.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems

import android.content.Intent
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.R

@Composable
fun TellFriendListItemView(modifier: Modifier = Modifier) {
    // Read during composition because CompositionLocals cannot be read inside the onClick lambda,
    // which runs later.
    val context = LocalContext.current

    BaseMoreListItemView(
        modifier = modifier,
        title = stringResource(R.string.TellFriendsCellTitle),
        onClick = {
            val linkUrl = "https://play.google.com/store/apps/details?id=${context.packageName}"
            val message =
                context.getString(R.string.ShareMoneyOpenInBody) + "\n\n" + linkUrl

            val shareIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, message)
            }
            context.startActivity(
                Intent.createChooser(
                    shareIntent,
                    context.getString(R.string.TellFriendsCellTitle)
                )
            )
        }
    )
}

@Preview(showBackground = true)
@Composable
private fun TellFriendListItemPreview() {
    TellFriendListItemView(modifier = Modifier.padding(horizontal = 8.dp))
}
