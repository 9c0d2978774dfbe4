/*
 * Tells whether sync is restricted for a given shared profile.
 */
package com.jaltenia.moneyproandroid.datamanager.billing

import sync.logic.MPSharedProfile

interface ISyncRestrictedProvider {
    fun isSyncRestricted(profile: MPSharedProfile): Boolean
}
