/*
 * Signals price data that cannot be used, and embeds the offending price info in the message.
 */
package com.jaltenia.moneyproandroid.ui.compose.sync.billing.subscriptionDialog.logic

class IncorrectPriceInfoException(priceInfo: PriceInfoModel.FormattedPriceInfo) :
    Exception("Incorrect price info: $priceInfo")
