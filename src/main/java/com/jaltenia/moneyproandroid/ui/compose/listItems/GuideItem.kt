package com.jaltenia.moneyproandroid.ui.compose.listItems

import com.jaltenia.moneyproandroid.ui.compose.views.GuideIcon
import com.jaltenia.moneyproandroid.ui.compose.views.NamedItem

/**
 * A named item whose icon is non-null, so it must always be supplied.
 */
interface GuideItem: NamedItem {
    val icon: GuideIcon
}
