package com.jaltenia.moneyproandroid.ui.compose.listItems

import com.jaltenia.moneyproandroid.ui.compose.views.GuideIcon
import com.jaltenia.moneyproandroid.ui.compose.views.NamedItem

/**
 * A named item with an icon; null draws no icon.
 */
interface GuideItem: NamedItem {
    val icon: GuideIcon?
}
