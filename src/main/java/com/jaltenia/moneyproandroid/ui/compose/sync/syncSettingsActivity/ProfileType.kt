/*
 * Closed set of three profile kinds, so an exhaustive when needs no else branch.
 */
package com.jaltenia.moneyproandroid.ui.compose.sync.syncSettingsActivity

sealed class ProfileType {
    data object Downloading : ProfileType()
    data object Shared : ProfileType()
    data object Own : ProfileType()
}
