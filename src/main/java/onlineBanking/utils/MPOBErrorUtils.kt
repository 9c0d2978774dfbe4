/*
 * Turns an online-banking error kind into its localized message text.
 */
package onlineBanking.utils

import android.content.Context

import com.jaltenia.moneyproandroid.R

class MPOBErrorUtils {
    companion object {
        fun getErrorDescription(
            error: OBError,
            args: Array<Any>,
            context: Context
        ): String {
            // Only args[0] is formatted into either message, so args needs at least one element,
            // or indexing throws.
            when(error) {
                OBError.PartialData -> return context.getString(R.string.OBPartialFetchConnectionMessage, args[0])
                OBError.ExpiredUrl -> return context.getString(R.string.OBInteractiveStageRequiredMessage, args[0])
            }
        }

        enum class OBError {
            PartialData,
            ExpiredUrl
        }

        const val EMPTY_PROVIDER_CODE = 600
    }
}
