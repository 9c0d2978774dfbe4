/*
 * Holds three integer ids for one tab: its title, its active icon and its inactive icon.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity

class TabItem(
    val titleId: Int,
    val activeIconId: Int,
    val inactiveIconId: Int
)
