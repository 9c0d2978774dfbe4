package com.jaltenia.moneyproandroid.ui.compose.sync.billing.subscriptionDialog.priceInfo

import androidx.compose.ui.tooling.preview.Preview

/** Preview of a price block on a white background. */
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
annotation class PreviewWhite
