/*
 * Gives online-banking objects helpers that parse date strings into Date. The literal text "null"
 * and any parse failure both give null.
 */
package onlineBanking.backend.objects

import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

@TagPrefix(prefix = "OnlineBanking")
abstract class SEObject: ParseObject() {
    fun parseUTCDate(utcDate: String): Date? {
        if ("null" == utcDate) {
            return null
        }
        try {
            // Expects a form like yyyy-MM-ddTHH:mm:ssZ and reads it as UTC. A new formatter is
            // built on each call, so calls share no state.
            val formatter: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
            formatter.timeZone = TimeZone.getTimeZone("UTC")
            return formatter.parse(utcDate)
        } catch (ignored: Exception) { }
        return null
    }

    fun parseDate(date: String): Date? {
        if ("null" == date) {
            return null
        }
        try {
            // No time zone is set, so the day is read as midnight in the device's default zone.
            val formatter = SimpleDateFormat("yyyy-MM-dd")
            return formatter.parse(date)
        } catch (ignored: Exception) { }
        return null
    }
}
