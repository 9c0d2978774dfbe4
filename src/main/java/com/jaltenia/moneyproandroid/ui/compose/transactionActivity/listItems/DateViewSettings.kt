/*
 * Gives the date row the same height as base list items.
 */
package com.jaltenia.moneyproandroid.ui.compose.transactionActivity.listItems

import com.jaltenia.moneyproandroid.ui.compose.listItems.base.BaseListItemSettings

object DateViewSettings {
    val height = BaseListItemSettings.height
}
