/*
 * Draws the More-page desktop row; tapping it shares a plain-text message with the Mac and Windows
 * store strings from MPUtils. BaseMoreListItemView handles the layout, and the click lambda builds
 * the message and opens the system share chooser.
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
import com.jaltenia.moneyproandroid.datamanager.utils.MPUtils

@Composable
fun GetDesktopListItemView(
    modifier: Modifier = Modifier,
    drawDivider: Boolean = true,
) {
    // The context is captured during composition so the click lambda, which runs outside
    // composition, can call getString and startActivity.
    val context = LocalContext.current
    val title = stringResource(id = R.string.GetMoneyProForDesktop)

    // The message is the Mac body text plus its store string, a newline, then the Windows body
    // text plus its store string. Both placeholders of the Mac body are filled with "Mac".
    BaseMoreListItemView(
        modifier = modifier,
        title = title,
        drawDivider = drawDivider,
        onClick = {
            val macStoreString = MPUtils.getMacAppStoreString()
            val windowsStoreString = MPUtils.getWindowsStoreString()
            val msg = "${context.getString(R.string.GetMoneyOpenInBody, "Mac", "Mac")} " +
                    macStoreString + "\n" +
                    "${context.getString(R.string.GetMoneyWindowsOpenInBody)} " +
                    windowsStoreString
            val msg1 = msg.trimIndent()

            val sendIntent: Intent = Intent().apply {
                // A text/plain ACTION_SEND lets any app that accepts text receive the message, and
                // createChooser asks the user to pick one.
                action = Intent.ACTION_SEND
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, msg1)
            }

            context.startActivity(
                Intent.createChooser(
                    sendIntent,
                    context.getString(R.string.GetMoneyProForDesktop)
                )
            )
        }
    )

}

/**
 * The preview adds 8dp padding and hides the divider.
 */
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
private fun GetDesktopListItemPreview() {
    GetDesktopListItemView(
        modifier = Modifier.padding(8.dp),
        drawDivider = false
    )
}
