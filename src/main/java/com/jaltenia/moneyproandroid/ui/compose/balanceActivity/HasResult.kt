/*
 * Null gives false; true and false both give true.
 */
package com.jaltenia.moneyproandroid.ui.compose.balanceActivity

internal suspend fun hasResult(result: Boolean?): Boolean = result != null
