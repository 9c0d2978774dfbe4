/*
 * One legend entry: a period label and its already formatted amount.
 */
package com.jaltenia.moneyproandroid.ui.compose.ar

data class Legend(val period: String, val amount: String)
