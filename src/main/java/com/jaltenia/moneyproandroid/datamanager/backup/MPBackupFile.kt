/*
 * Holds the metadata of one backup file, fills it key by key from string values, and renders it as
 * a one-line date-and-size label. setValue maps known keys onto fields and parses the booleans and
 * the creation date. description formats those fields and adds an auto-backup note.
 * isEmptyPasswordHash checks whether the stored hash stands for no password.
 */
package com.jaltenia.moneyproandroid.datamanager.backup

import android.content.Context
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.plist.PValue
import com.jaltenia.moneyproandroid.datamanager.utils.MPUtils
import com.jaltenia.moneyproandroid.datamanager.utils.sizeDescription
import dagger.hilt.android.qualifiers.ApplicationContext
import java.text.DateFormat
import java.util.Date
import java.util.Locale

class MPBackupFile {
    var filename: String = ""
    var autoCreated = false
    var accountName: String = ""
    var accountPrimaryKey: String = ""
    var accountEmail: String = ""
    var accountHashPassword: String = ""
    var isSimplePassword = true
    var hasFingerprint: Boolean = false
    var creationDate: Date = Date()
    var fileSize: Long = 0
    var path: String = ""

    /**
     * Unknown keys are ignored. A boolean field becomes true only for the exact string "true", so
     * "True" or "1" gives false.
     */
    fun setValue(value: String, key: String) {
        when (key) {
            "hasFingerprint" -> this.hasFingerprint = value == "true"
            "autoCreated" -> this.autoCreated = value == "true"
            "accountHashPassword" -> this.accountHashPassword = value
            "accountName" -> this.accountName = value
            "isSimplePassword" -> this.isSimplePassword = value == "true"
            "accountEmail" -> this.accountEmail = value
            "creationDate" -> this.creationDate = PValue(value, 4).dateValue()
            "accountPrimaryKey" -> this.accountPrimaryKey = value
        }
    }

    /**
     * The output is the medium date and short time, a space, and the sizeDescription text,
     * followed by the localized auto-backup label in parentheses for auto-created files.
     */
    fun description(@ApplicationContext applicationContext: Context) : String {
        val dateFormatter = DateFormat.getDateTimeInstance(
            DateFormat.MEDIUM, DateFormat.SHORT
        );

        val creationDateString = dateFormatter.format(creationDate);
        val dateStringWithSize = String.format(Locale.getDefault(),
            "%s %s",
            creationDateString,
            fileSize.sizeDescription()
        );
        if (autoCreated) {
            return String.format(Locale.getDefault(),
                "%s (%s)",
                dateStringWithSize,
                applicationContext.getString(R.string.AutoBackupLabel));
        } else {
            return dateStringWithSize;
        }
    }

    /**
     * An empty stored hash and the MD5 of the empty string both count as no password.
     */
    fun isEmptyPasswordHash(): Boolean {
        return  (this.accountHashPassword.isEmpty() || MPUtils.md5("") == this.accountHashPassword);
    }
}
