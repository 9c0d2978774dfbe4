/*
 * Reads and saves two mailing-subscription flags. With no signed-in AWS user it uses local shared
 * preferences, and otherwise it calls the backend mailing endpoint. The public methods check
 * currentUser on every call to pick a path. mailingRequest sends either a GET or a PUT and turns
 * the backend's reply into a MailingSettings or a failure. Before the local flags are read, an old
 * ads key is moved into the sales preference.
 */
package utils

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.utils.VersionNotSupportedException
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import onlineBanking.backend.requests.common.UnknownRequestException
import sync.logic.MPBackendManager
import sync.logic.auth.IAWSSignInInfoProvider
import sync.logic.requests.MPMailingSubscribeRequest

class MPMailingManager @Inject constructor(
	@ApplicationContext applicationContext: Context,
	private val logger: ILogger,
	private val backendManager: MPBackendManager,
	private val awsAccountProvider: IAWSSignInInfoProvider)
{
	/**
	 * The MailingType keys, and the old ads key, are stored in this preferences file.
	 */
	private val preferences: SharedPreferences = applicationContext.getSharedPreferences("MoneyPro", Context.MODE_PRIVATE)

	sealed class MailingType(val key: String) {
		object TipsAndRecommendations : MailingType("tipsAndRecommendations")
		object SalesAndPromotions : MailingType("salesAndPromotions")
	}

	data class MailingSettings(
		val tipsAndRecommendations: Boolean,
		val salesAndPromotions: Boolean
	)

	/**
	 * Tips default to on and sales to off. These defaults fill in when nothing is stored locally
	 * and when the server body leaves out a field.
	 */
	private fun defaultValue(type: MailingType): Boolean {
		return when (type) {
			MailingType.TipsAndRecommendations -> true
			MailingType.SalesAndPromotions -> false
		}
	}

	private fun getDefaultMailingInfo(): MailingSettings {
		return MailingSettings(
			tipsAndRecommendations = defaultValue(MailingType.TipsAndRecommendations),
			salesAndPromotions = defaultValue(MailingType.SalesAndPromotions)
		)
	}

	private suspend fun mailingRequest(tipsAndRecommendations: Boolean? = null, salesAndPromotion: Boolean? = null): Result<MailingSettings> {
		// The request is a PUT only when both flags are given. If either flag is null it is a GET,
		// though the flags are still passed to the request.
		val method = if (tipsAndRecommendations != null && salesAndPromotion != null) "PUT" else "GET"
		val requestResult = backendManager.request(
			MPMailingSubscribeRequest(
				tipsAndRecommendations,
				salesAndPromotion,
				method,
				logger
			), true
		)

		// A failed request is passed back unchanged. getOrThrow is reached only when there is no
		// exception, so it cannot throw here.
		return requestResult.exceptionOrNull()?.let {
			Result.failure(it)
		} ?: requestResult.getOrThrow().let {
			when(it) {
				is MPBackendManager.CloudResponse.Success -> {
					// optBoolean uses the default when a key is missing or is not a boolean. For
					// example, the body {"TipsAndRecommendations":false} gives
					// MailingSettings(false, false).
					val receivedTipsAndRecommendations = it.body.optBoolean("TipsAndRecommendations", getDefaultMailingInfo().tipsAndRecommendations)
					val receivedSalesAndPromotions = it.body.optBoolean("SalesAndPromotions", getDefaultMailingInfo().salesAndPromotions)
					return Result.success(MailingSettings(receivedTipsAndRecommendations, receivedSalesAndPromotions))
				}

				is MPBackendManager.CloudResponse.ServerError -> {
					// Only this errorType becomes VersionNotSupportedException. Any other server
					// error carries the error response text, or a placeholder when that text is
					// empty.
					val error = if (it.errorType == "App/PlatformNotSupported") {
						VersionNotSupportedException()
					} else {
						UnknownRequestException(
							it.errorResponse.toString().ifEmpty { "No Response in Error Object" }
						)
					}

					return Result.failure(error)
				}
			}
		}
	}

	// Copies the legacy ads flag into the sales and promotions preference
	private fun checkOldAdsParam() {
		// The legacy key is removed with the copy, so a sales choice saved later is not overwritten.
		if (preferences.contains("AdvertisingManager.AdsDisabled")) {
			logger.d(tag(), "AdvertisingManager.AdsDisabled saved into ${MailingType.SalesAndPromotions.key}")
			preferences.edit {
				putBoolean(MailingType.SalesAndPromotions.key, preferences.getBoolean("AdvertisingManager.AdsDisabled", false))
				remove("AdvertisingManager.AdsDisabled")
			}
		}
	}

	suspend fun mailingSettings(): MailingSettings {
		val user = awsAccountProvider.currentUser
		if (user == null) {
			checkOldAdsParam()
			return MailingSettings(
				preferences.getBoolean(MailingType.TipsAndRecommendations.key, defaultValue(MailingType.TipsAndRecommendations)),
				preferences.getBoolean(MailingType.SalesAndPromotions.key, defaultValue(MailingType.SalesAndPromotions))
			)
		}

		val result = mailingRequest()
		// Any request failure or server error falls back to (true, false), so callers cannot tell
		// a failure from real server values.
		return result.getOrNull() ?: getDefaultMailingInfo()
	}

	suspend fun updateMailingState(data: MailingSettings): Result<MailingSettings> {
		val user = awsAccountProvider.currentUser
		if (user == null) {
			logger.d(tag(), "updateMailingState: null aws user, save to prefs")
			preferences.edit { putBoolean(MailingType.TipsAndRecommendations.key, data.tipsAndRecommendations) }
			preferences.edit { putBoolean(MailingType.SalesAndPromotions.key, data.salesAndPromotions) }
			return Result.success(data)
		} else {
			// Both flags are non-null here, so this always sends a PUT; a failure is returned to the
			// caller.
			return mailingRequest(data.tipsAndRecommendations, data.salesAndPromotions)
		}
	}

	/**
	 * Starts a GET on a new IO scope and returns at once. The result, including any failure, is
	 * dropped.
	 */
	fun createEmailEndpoint() {
		logger.d(tag(), "{createEmailEndpoint}")
		CoroutineScope(Dispatchers.IO).launch {
			mailingRequest()
		}
	}
}
