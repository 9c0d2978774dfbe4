/*
 * Holds a user's name, email and optional avatar, with data-class equality and copy.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws

import android.graphics.drawable.Drawable

data class User(val name: String, val email: String, val avatar: Drawable?)
