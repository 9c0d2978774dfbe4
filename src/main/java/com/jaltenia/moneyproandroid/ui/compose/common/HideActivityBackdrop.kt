/*
 * Exposes the activity's hideBackdrop call as an internal extension.
 */
package com.jaltenia.moneyproandroid.ui.compose.common

internal fun MPComponentActivity<*>.hideActivityBackdrop() = hideBackdrop()
