package com.jaltenia.moneyproandroid.ui.compose.common

import android.content.res.Configuration
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview

// Multipreview annotations used by the @Preview functions of the screens and the kit.

/** Light and dark, with the screen background. */
@Preview(name = "Light", showBackground = true)
@Preview(name = "Dark", showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
annotation class DefaultPreview

/** Light and dark, with the screen background. */
@Preview(name = "Light", showBackground = true)
@Preview(name = "Dark", showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
annotation class MPPreview

/** On a white background. */
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
annotation class PreviewWhite

/** With the screen background. */
@Preview(showBackground = true)
annotation class PreviewWithBackground

/** A list row at phone width, light and dark. */
@Preview(name = "Light", showBackground = true, widthDp = 360)
@Preview(name = "Dark", showBackground = true, widthDp = 360, uiMode = Configuration.UI_MODE_NIGHT_YES)
annotation class ListItemsPreview

/** Phone and tablet. */
@Preview(name = "Phone", showBackground = true, device = Devices.PHONE)
@Preview(name = "Tablet", showBackground = true, device = Devices.TABLET)
annotation class DevicePreviews

/** English and Russian texts. */
@Preview(name = "en", showBackground = true, locale = "en")
@Preview(name = "ru", showBackground = true, locale = "ru")
annotation class PreviewKotlinLanguage

/** The biometry screens, light and dark, at phone size. */
@Preview(name = "Light", showBackground = true, device = Devices.PHONE)
@Preview(name = "Dark", showBackground = true, device = Devices.PHONE, uiMode = Configuration.UI_MODE_NIGHT_YES)
annotation class BiometryPreviews
