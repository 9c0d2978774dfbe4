/*
 * Picks the currency for the device's default locale and can also list every currency the
 * runtime's locales report. The default locale's full code is compared with the language manager's
 * supported languages, and on an exact match it is rebuilt with that language's country before the
 * currency lookup. If anything in that path throws, the en/US currency is returned instead. The
 * currency set walks all available locales and keeps each distinct currency.
 */
package com.jaltenia.moneyproandroid.datamanager.logic

import android.text.TextUtils
import com.jaltenia.moneyproandroid.MPLanguageManager
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import java.util.Currency
import java.util.HashSet
import java.util.Locale
import javax.inject.Inject

class MPSystemCurrenciesHelper @Inject constructor(
    private val logger: ILogger, private val languageManager: MPLanguageManager
) {

    fun systemCurrency(): Currency {
        return try {
            var systemLocale: Locale = Locale.getDefault()
            val localeCode = systemLocale.toString()
            val supportedLanguages = languageManager.languages()
            // Only an exact match on the whole locale string counts, and the first match wins;
            // with no match the default locale is used unchanged.
            for (i in supportedLanguages.indices) {
                if (TextUtils.equals(localeCode, supportedLanguages[i].code)) {
                    // Attaching the supported language's country gives Currency.getInstance a
                    // region to resolve; a locale without a usable country makes that call throw
                    // and lands in the catch.
                    systemLocale = Locale(localeCode, supportedLanguages[i].countryCode)
                    break
                }
            }

            logger.d(tag(this), systemLocale.displayName)
            Currency.getInstance(systemLocale)
        } catch (e: Exception) {
            val systemLocale = Locale("en", "US")
            logger.d(tag(this), systemLocale.displayName)
            Currency.getInstance(systemLocale)
        }
    }

    fun systemCurrencies(): Set<Currency> {
        val currencies = HashSet<Currency>()

        val locales = Locale.getAvailableLocales()
        for (i in locales.indices) {
            try {
                val currency = Currency.getInstance(locales[i])
                // Currency.getInstance returns null for regions that have no currency. The HashSet
                // keeps one entry when many locales share a currency.
                if (currency != null) {
                    currencies.add(currency)
                }
            } catch (e: Exception) {
                // A locale whose country the lookup rejects is logged and skipped, so one bad
                // locale does not abort the scan.
                logger.d(tag(this), e.cause?.message.toString())
            }
        }
        return currencies
    }

}
