package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.views

import androidx.compose.ui.tooling.preview.Preview

/** Preview on the getting-started background colour. */
@Preview(showBackground = true, backgroundColor = 0xFF23515B)
annotation class PreviewWithBackground
