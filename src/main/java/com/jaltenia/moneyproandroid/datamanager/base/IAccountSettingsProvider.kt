/*
 * Gives the current account's settings and secure storage. MPDataManager caches one of each per
 * account; its properties use the current account at once, while its suspend forms wait until an
 * account is loaded.
 */
package com.jaltenia.moneyproandroid.datamanager.base

import com.jaltenia.moneyproandroid.datamanager.utils.MPSecureStorage
import com.jaltenia.moneyproandroid.logic.settings.MPAccountSettings

interface IAccountSettingsProvider {
    suspend fun accountSettings(): MPAccountSettings
    val accountSettings: MPAccountSettings
    val secureStorage: MPSecureStorage
    suspend fun secureStorage(): MPSecureStorage
}
