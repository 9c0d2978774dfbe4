/*
 * Requires each implementing item to expose a key of any type.
 */
package com.jaltenia.moneyproandroid.ui.compose.views

interface Item {
    val key: Any
}
