/*
 * Helpers for online-banking connections: they map web session types to connection actions,
 * convert between provider sources and their names and numeric ids, build and split provider UIDs
 * of the form "source|code", pick an error language, and parse date strings. A provider UID joins
 * the source's string form and a provider code with a bar, and splitUID splits it back into the
 * two parts. Failed lookups throw the nested exception classes, while failed date parsing is
 * logged and returns null.
 */
package onlineBanking.utils

import android.content.Context

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.MPBalance
import com.jaltenia.moneyproandroid.datamanager.n.MPLogIdentifier
import com.jaltenia.moneyproandroid.logic.logs.ILogger

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import onlineBanking.backend.objects.OBSEConnection
import onlineBanking.logic.MPOnlineBankingConnectionManager
import onlineBanking.objects.MPOBAccount
import onlineBanking.objects.MPOBProvider
import onlineBanking.ui.WebActivity

@MPLogIdentifier(LogIdentifier = "OnlineBanking")
class OnlineBankingUtils {
    companion object {
        /**
         * These are the language codes saltedgeErrorsLanguage accepts; any other default language
         * falls back to "en".
         */
        private val supportedLocales = arrayOf("uk", "bg", "de", "pl", "en", "ru", "ro", "nl", "it", "he", "es", "pt-BR")

        // Maps a web session type to the connect type of a connection
        fun connectType(@WebActivity.SessionType sessionType: Int): Int {
            // Two session types map to CONNECT, two to RECONNECT and one to REFRESH; any other
            // value throws UnsupportedSessionType.
            when(sessionType) {
                WebActivity.SessionType.TYPE_CONNECT, WebActivity.SessionType.TYPE_RECONNECT_FOR_DELETED_CONNECTION -> return MPOnlineBankingConnectionManager.CONNECT
                WebActivity.SessionType.TYPE_RECONNECT, WebActivity.SessionType.TYPE_RECONNECT_FOR_NEW_PROFILE -> return MPOnlineBankingConnectionManager.RECONNECT
                WebActivity.SessionType.TYPE_REFRESH -> return MPOnlineBankingConnectionManager.REFRESH
                else -> throw UnsupportedSessionType(sessionType)
            }
        }

        /**
         * Accepts exactly the strings getShortNameForSource returns, so those round-trip, while
         * the spaced names from getNameForSource do not match and throw
         * OnlineBankingProviderNotFound.
         */
        fun getSourceForName(name: String): MPOBProvider.Source {
            when(name) {
                "Saltedge" -> return MPOBProvider.Source.Saltedge
                "SaltedgePartners" -> return MPOBProvider.Source.SaltedgePartners
                "Plaid" -> return MPOBProvider.Source.Plaid
                else -> throw OnlineBankingProviderNotFound(name)
            }
        }

        fun getNameForSource(source: MPOBProvider.Source): String {
            when(source) {
                MPOBProvider.Source.Saltedge -> return "Salt Edge"
                MPOBProvider.Source.SaltedgePartners -> return "Salt Edge Partners"
                MPOBProvider.Source.Plaid -> return "Plaid"
            }
        }

        fun getShortNameForSource(source: MPOBProvider.Source): String {
            when(source) {
                MPOBProvider.Source.Saltedge -> return "Saltedge"
                MPOBProvider.Source.SaltedgePartners -> return "SaltedgePartners"
                MPOBProvider.Source.Plaid -> return "Plaid"
            }
        }

        /**
         * getSourceFromId is the inverse over ids 1 to 3, so the two mappings must be kept in step
         * when a source is added.
         */
        fun getIdForSource(source: MPOBProvider.Source): Int {
            when(source) {
                MPOBProvider.Source.Saltedge -> return 1
                MPOBProvider.Source.SaltedgePartners -> return 2
                MPOBProvider.Source.Plaid -> return 3
            }
        }

        /**
         * Needs exactly one bar: "A|42" gives ("A", "42") and "A|" gives ("A", ""), while "A42" or
         * "A|4|2" give null.
         */
        fun splitUID(providerUID: String): Pair<String, String>? {
            val split = providerUID.split("|")

            if (split.size != 2) {
                return null
            } else {
                return Pair(split[0], split[1])
            }
        }

        /**
         * Any id outside 1 to 3 throws, and this also happens in providerUID for a balance with
         * such an obSource.
         */
        private fun getSourceFromId(id: Int): MPOBProvider.Source {
            when(id) {
                1 -> return MPOBProvider.Source.Saltedge
                2 -> return MPOBProvider.Source.SaltedgePartners
                3 -> return MPOBProvider.Source.Plaid
                else -> throw OnlineBankingProviderNotFound(id.toString())
            }
        }

        fun providerUID(connection: OBSEConnection): String {
            return "${connection.source}|${connection.providerCode}"
        }

        fun providerUID(provider: MPOBProvider): String {
            // An empty code falls back to the provider's id, so such providers still get a second
            // part after the bar.
            return "${provider.source}|${if(provider.code!!.isEmpty()) provider.id else provider.code}"
        }

        fun providerUID(account: MPOBAccount): String {
            return "${account.source}|${account.providerId}"
        }

        fun providerUID(balance: MPBalance): String {
            // Balances not linked to online banking get an empty UID instead of an exception.
            if(!balance.isOBAccount) {
                return ""
            } else {
                return "${getSourceFromId(balance.obSource)}|${balance.obBankCode}"
            }
        }

        fun providerUID(source: MPOBProvider.Source, id: String): String {
            return "$source|${id}"
        }

        fun getSourceDescriptionForRegionalSelect(source: MPOBProvider.Source, context: Context): String {
            return when (source) {
                // The partner and non-partner variants share one label; only the third source adds
                // the localized region string.
                MPOBProvider.Source.Saltedge, MPOBProvider.Source.SaltedgePartners -> "SALTEDGE"
                MPOBProvider.Source.Plaid -> "PLAID ${context.getString(R.string.USandCanada)}"
            }
        }

        fun saltedgeErrorsLanguage(): String {
            // Only the language part of the default locale is checked: for example, a French
            // locale gives "fr", which is not listed, so "en" is returned.
            val language = Locale.getDefault().language ?: "en"

            if (!supportedLocales.contains(language)) {
                return "en"
            } else {
                return language
            }
        }

        fun parseUTCDate(utcDate: String, logger: ILogger) : Date? {
            // The literal text "null" counts as no date rather than as a parse failure.
            if (utcDate == "null") return null

            try {
                // The Z is matched as literal text and the zone is set to UTC, so input must end
                // in Z after whole seconds; offsets or fractional seconds fail, get logged and
                // return null.
                val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
                dateFormat.timeZone = TimeZone.getTimeZone("UTC")

                return dateFormat.parse(utcDate)
            } catch (e: Exception) {
                logger.d("Utils: parseUTCDate", "incorrect date: $utcDate")

                return null
            }
        }

        fun parseDate(date: String, logger: ILogger) : Date? {
            if (date == "null") return null

            try {
                // No time zone is set, so the day is read as midnight in the device's default
                // zone.
                val dateFormat = SimpleDateFormat("yyyy-MM-dd")
                return dateFormat.parse(date)
            } catch (e: Exception) {
                logger.d("Utils: parseDate", "ERROR! ${e.message}, for date=$date")

                return null
            }
        }

        class OnlineBankingProviderNotFound(param: String) : Exception("Not found provider description for: $param")
        class UnsupportedSessionType(sessionType: Int) : Exception("Unsupported session type $sessionType")
    }


}
