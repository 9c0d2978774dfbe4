/*
 * Immutable profile record; sync defaults to unavailable and the shared-name list defaults to
 * empty.
 */
package com.jaltenia.moneyproandroid.ui.compose.sync.syncSettingsActivity

data class Profile(
    val profileId: String,
    val profileType: ProfileType,
    val name: String,
    val syncAvailable: Boolean = false,
    val sharedProfileNames: List<String> = emptyList()
)
