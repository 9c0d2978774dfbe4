/*
 * Holds a user's id, name, email and an icon that may be null.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems.users

import com.jaltenia.moneyproandroid.ui.compose.views.GuideIcon

data class User(
    val id: String,
    val icon: GuideIcon?,
    val name: String,
    val email: String,
)
