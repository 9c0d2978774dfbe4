/*
 * A Hilt singleton that adds a region provider source and a sync flag to MPCommonSettingsBase,
 * stored in the same preferences file. Neither setter here calls notifyObservers().
 */
package com.jaltenia.moneyproandroid.logic.settings

import android.content.Context
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import onlineBanking.objects.MPOBProvider
import onlineBanking.utils.OnlineBankingUtils

@Singleton
class MPCommonSettings @Inject constructor(
    @ApplicationContext applicationContext: Context,
    logger: ILogger
) : MPCommonSettingsBase(applicationContext, logger) {

    init {
        logger.d("MPCommonSettings", "{init}")
    }

    /**
     * The source is stored by its enum name. An absent or empty value returns null without calling
     * OnlineBankingUtils; any other name is resolved through getSourceForName.
     */
    fun providerSourceForRegion(): MPOBProvider.Source? {
        val sourceStr = preferences.getString("ProviderForRegion", "") ?: ""
        return if (sourceStr.isEmpty()) null else OnlineBankingUtils.getSourceForName(sourceStr)
    }

    fun setProviderSourceForRegion(source: MPOBProvider.Source) {
        editor.putString("ProviderForRegion", source.name).apply()
    }

    /**
     * Defaults to false until setSyncEnabled stores a value.
     */
    fun syncEnabled(): Boolean {
        return preferences.getBoolean("isSyncEnabled", false)
    }

    fun setSyncEnabled(isEnabled: Boolean) {
        editor.putBoolean("isSyncEnabled", isEnabled).apply()
    }
}
