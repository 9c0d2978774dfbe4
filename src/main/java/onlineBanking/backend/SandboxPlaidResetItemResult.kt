/*
 * Callback for a sandbox item reset. Success carries no data, and failure gives an MPFailure.
 */
package onlineBanking.backend

import com.jaltenia.moneyproandroid.datamanager.utils.errors.MPFailure

interface SandboxPlaidResetItemResult {
    fun onSuccess()
    fun onFailure(error: MPFailure)
}
