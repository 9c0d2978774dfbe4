/*
 * Contract for items that expose a string id and a display name.
 */
package com.jaltenia.moneyproandroid.ui.compose.views

interface NamedItem {
    val id: String
    val name: String
}
