package com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs

import android.content.res.Configuration
import androidx.compose.ui.tooling.preview.Preview

/**
 * Preview of a dialog in light and dark mode, on the screen background.
 */
@Preview(name = "Light", showBackground = true)
@Preview(name = "Dark", showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
annotation class ProViewPreview

/**
 * Preview in the MoneyPro theme, light and dark.
 */
@Preview(name = "MoneyPro Light", showBackground = true)
@Preview(name = "MoneyPro Dark", showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
annotation class PreviewMoneyProTheme
