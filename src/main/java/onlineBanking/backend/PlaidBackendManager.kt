/*
 * Wraps the server's Plaid endpoints in suspend calls. Each method builds a request object and
 * passes it to MPBackendManager.request, then maps the outcome. A transport failure is returned
 * unchanged. A CloudResponse.Success body goes through an endpoint-specific parser, and a parser
 * error becomes ParseException. A CloudResponse.ServerError goes through exceptionForError, with
 * fetchItems first checking for two error types of its own. The class keeps no mutable state: the
 * injected context only supplies the package name, and updateWebhook alone collapses every outcome
 * into a Boolean.
 */
package onlineBanking.backend

import onlineBanking.utils.Constants
import android.content.Context

import com.google.gson.internal.bind.util.ISO8601Utils
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils
import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix
import com.jaltenia.moneyproandroid.datamanager.utils.errors.BaseException
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.utils.VersionNotSupportedException

import dagger.hilt.android.qualifiers.ApplicationContext

import java.util.Date

import javax.inject.Inject

import onlineBanking.backend.objects.PlaidAccount
import onlineBanking.backend.objects.PlaidInstitution
import onlineBanking.backend.objects.PlaidItem
import onlineBanking.backend.parsers.Parser
import onlineBanking.backend.parsers.plaid.PlaidCreateItemIdRequestParser
import onlineBanking.backend.parsers.plaid.PlaidErrorParser
import onlineBanking.backend.parsers.plaid.PlaidFetchAccountsParser
import onlineBanking.backend.parsers.plaid.PlaidFetchInstitutionParser
import onlineBanking.backend.parsers.plaid.PlaidFetchInstitutionsParser
import onlineBanking.backend.parsers.plaid.PlaidFetchItemsParser
import onlineBanking.backend.parsers.plaid.PlaidFetchTransactionsParser
import onlineBanking.backend.parsers.plaid.PlaidLinkTokenRequestParser
import onlineBanking.backend.parsers.plaid.PlaidSyncTransactionsParser
import onlineBanking.backend.parsers.plaid.SandboxPlaidResetItemRequestParser
import onlineBanking.backend.requestParams.PlaidConnectRequestParams
import onlineBanking.backend.requests.common.ParseException
import onlineBanking.backend.requests.common.UnknownRequestException
import onlineBanking.backend.requests.plaid.PlaidConnectionsGetRequest
import onlineBanking.backend.requests.plaid.PlaidInstitutionsRequest
import onlineBanking.backend.requests.plaid.PlaidItemIdRequest
import onlineBanking.backend.requests.plaid.PlaidLinkTokenRequest
import onlineBanking.backend.requests.plaid.PlaidRequestToProvider
import onlineBanking.logic.MPOnlineBankingProviderManager

import sync.logic.MPBackendManager

/**
 * The injected collaborators are the only fields, so methods don't depend on one another's results
 * and can be called in any order.
 */
@TagPrefix(prefix = "OnlineBanking")
class PlaidBackendManager @Inject constructor (
        @ApplicationContext private val applicationContext: Context,
        private val logger: ILogger,
        private val backendManager: MPBackendManager,
) {
    /**
     * Error code 2014 is raised only by sandboxResetItem, when the reset response parses without
     * an error but does not report success.
     */
    class ResetItemException(itemId: String): BaseException(2014, "Error: Reset item($itemId) failed")

    /**
     * Sends the fixed client settings (name, English, US and CA, the transactions product) plus
     * this app's package name, and returns the link token string from the response.
     */
    suspend fun createLinkToken(): Result<String> {
        val params = PlaidConnectRequestParams(
                clientName = "Money Pro",
                language = "en",
                countryCodes = arrayOf("US", "CA"),
                products = arrayOf("transactions"),
                androidPackageName = applicationContext.packageName
        )
        /**
         * This is the only request here sent with withAuth = false. Every other call is
         * authenticated.
         */
        val result = backendManager.request(PlaidLinkTokenRequest(params, logger), withAuth = false)
        /**
         * Transport-level failures are returned before getOrThrow. Because of that, the getOrThrow
         * on the next line can only unwrap a value and never throws. The same guard sits in front
         * of every other when block in this class.
         */
        result.exceptionOrNull()?.let { return Result.failure(it) }
        when (val response = result.getOrThrow()) {
            is MPBackendManager.CloudResponse.Success -> {
                val res = PlaidLinkTokenRequestParser(logger).read(response.body)
                // A non-null parser error short-circuits with a ParseException carrying that
                // message, so linkToken is only read when parsing reported no error.
                res.error?.apply { return Result.failure(ParseException(message = this)) }
                return Result.success(res.linkToken)
            }
            is MPBackendManager.CloudResponse.ServerError -> {
                return Result.failure(exceptionForError(response))
            }
        }
    }

    /**
     * Trades the public token and institution id for an item id, which is read from the parsed
     * body.
     */
    suspend fun createItem(publicToken: String, institutionId: String): Result<String> {
        val result = backendManager.request(PlaidItemIdRequest(
                publicToken,
                institutionId,
                logger
        ), withAuth = true)
        result.exceptionOrNull()?.let { return Result.failure(it) }
        when (val response = result.getOrThrow()) {
            is MPBackendManager.CloudResponse.Success -> {
                val res = PlaidCreateItemIdRequestParser(logger).read(response.body)
                res.error?.apply { return Result.failure(ParseException(message = this)) }
                return Result.success(res.itemId)
            }
            is MPBackendManager.CloudResponse.ServerError -> {
                return Result.failure(exceptionForError(response))
            }
        }
    }

    /**
     * The success body is not parsed; the result simply echoes the itemId that was passed in.
     */
    suspend fun removeItem(itemId: String): Result<String> {
        val result = backendManager.request(PlaidRequestToProvider(
                isPlaid = true,
                urlPath = "Item/Remove",
                params = mapOf("item_id" to itemId),
                logger = logger
        ), withAuth = true)
        result.exceptionOrNull()?.let { return Result.failure(it) }
        when (val response = result.getOrThrow()) {
            is MPBackendManager.CloudResponse.Success -> {
                return Result.success(itemId)
            }
            is MPBackendManager.CloudResponse.ServerError -> {
                return Result.failure(exceptionForError(response))
            }
        }
    }

    /**
     * Asks for an update-mode link token for an existing item. Unlike createLinkToken, the request
     * is authenticated and adds redirect_uri. The response is read with the same link-token
     * parser, so the success value is a link token, not an item id.
     */
    suspend fun updateItem(itemId: String): Result<String> {
        val result = backendManager.request(PlaidRequestToProvider(
                isPlaid = true,
                urlPath = "LinkToken/UpdateMode",
                params = mapOf(
                        "item_id" to itemId,
                        "client_name" to "Money Pro",
                        "language" to "en",
                        "country_codes" to arrayOf("US", "CA"),
                        "redirect_uri" to Constants.PARAM_REDIRECT_URI_PLAID,
                        "android_package_name" to applicationContext.packageName
                ),
                logger = logger
        ), withAuth = true)
        result.exceptionOrNull()?.let { return Result.failure(it) }
        when (val response = result.getOrThrow()) {
            is MPBackendManager.CloudResponse.Success -> {
                val res = PlaidLinkTokenRequestParser(logger).read(response.body)
                res.error?.apply { return Result.failure(ParseException(message = this)) }
                return Result.success(res.linkToken)
            }
            is MPBackendManager.CloudResponse.ServerError -> {
                return Result.failure(exceptionForError(response))
            }
        }
    }

    suspend fun fetchItems(): Result<List<PlaidItem>> {
        val result = backendManager.request(
                request = PlaidConnectionsGetRequest(logger),
                withAuth = true
        )
        result.exceptionOrNull()?.let { return Result.failure(it) }
        when (val response = result.getOrThrow()) {
            is MPBackendManager.CloudResponse.Success -> {
                val res = PlaidFetchItemsParser(logger).read(response.body)
                res.error?.apply { return Result.failure(ParseException(message = this)) }
                return Result.success(res.items)
            }
            is MPBackendManager.CloudResponse.ServerError -> {
                // Two error types are turned into dedicated MPOnlineBankingBackendManager
                // exceptions so callers can tell a missing Plaid user or an item-fetch failure
                // apart from other server errors. Every other error type falls back to
                // exceptionForError.
                val error = when (response.errorType) {
                    "ObBase/PlaidUserNotFound" -> MPOnlineBankingBackendManager.PlaidUserNotFoundException()
                    "ObConnections/CanNotGetItems" -> MPOnlineBankingBackendManager.CanNotGetItemsException()
                    else -> exceptionForError(response)
                }
                return Result.failure(error)
            }
        }
    }

    /**
     * A null accountIds is sent as an empty list under options.account_ids, so the key is always
     * present in the request.
     */
    suspend fun fetchAccounts(itemId: String, accountIds: List<String>?): Result<List<PlaidAccount>> {
        val result = backendManager.request(PlaidRequestToProvider(
                isPlaid = true,
                urlPath = "Accounts/List",
                params = mapOf (
                        "item_id" to itemId,
                        "options" to mapOf(
                                "account_ids" to (accountIds ?: emptyList<String>())
                        )
                ),
                logger = logger
        ), withAuth = true)
        result.exceptionOrNull()?.let { return Result.failure(it) }
        when (val response = result.getOrThrow()) {
            is MPBackendManager.CloudResponse.Success -> {
                val res = PlaidFetchAccountsParser(logger).read(response.body)
                res.error?.apply { return Result.failure(ParseException(message = this)) }
                return Result.success(res.accounts)
            }
            is MPBackendManager.CloudResponse.ServerError -> {
                return Result.failure(exceptionForError(response))
            }
        }
    }

    /**
     * Same account parser as fetchAccounts, but aimed at Balances/List with an extra option.
     * min_last_updated_datetime is whatever MPDateUtils.startOfDay returns for the current Date,
     * formatted with Gson's ISO8601Utils. For example, a call at 15:30 sends the timestamp of that
     * day's start rather than 15:30.
     */
    suspend fun fetchAccountsWithBalances(itemId: String, accountIds: List<String>?): Result<List<PlaidAccount>> {
        val result = backendManager.request(PlaidRequestToProvider(
                isPlaid = true,
                urlPath = "Balances/List",
                params = hashMapOf (
                        "item_id" to itemId,
                        "options" to mapOf(
                                "account_ids" to (accountIds ?: emptyList<String>()),
                                "min_last_updated_datetime" to ISO8601Utils.format(MPDateUtils.startOfDay(Date()))
                        )
                ),
                logger = logger
        ), withAuth = true)
        result.exceptionOrNull()?.let { return Result.failure(it) }
        when (val response = result.getOrThrow()) {
            is MPBackendManager.CloudResponse.Success -> {
                val res = PlaidFetchAccountsParser(logger).read(response.body)
                res.error?.apply { return Result.failure(ParseException(message = this)) }
                return Result.success(res.accounts)
            }
            is MPBackendManager.CloudResponse.ServerError -> {
                return Result.failure(exceptionForError(response))
            }
        }
    }

    /**
     * The parsed institution ids are copied with toList before being returned.
     */
    suspend fun fetchInstitutions(): Result<List<String>> {
        val result = backendManager.request(PlaidInstitutionsRequest(logger), withAuth = true)
        result.exceptionOrNull()?.let { return Result.failure(it) }
        when (val response = result.getOrThrow()) {
            is MPBackendManager.CloudResponse.Success -> {
                val res = PlaidFetchInstitutionsParser(logger).read(response.body)
                res.error?.apply { return Result.failure(ParseException(message = this)) }
                return Result.success(res.institutionIds.toList())
            }
            is MPBackendManager.CloudResponse.ServerError -> {
                return Result.failure(exceptionForError(response))
            }
        }
    }

    suspend fun fetchInstitution(institutionId: String): Result<PlaidInstitution> {
        val result = backendManager.request(PlaidRequestToProvider(
                isPlaid = true,
                urlPath = "Institutions/Get",
                params = mapOf (
                        "institution_id" to institutionId,
                        "country_codes" to arrayOf("US", "CA")
                ),
                logger = logger
        ), withAuth = true)
        result.exceptionOrNull()?.let { return Result.failure(it) }
        when (val response = result.getOrThrow()) {
            is MPBackendManager.CloudResponse.Success -> {
                // A successful response can still carry a Plaid error code. That code is checked
                // before normal parsing. Only INVALID_INPUT and INSTITUTION_ERROR become
                // ProviderNotFoundException for this institutionId; any other code falls through
                // to the parser.
                PlaidErrorParser.readError(response.body)?.let {
                    when (it) {
                        "INVALID_INPUT", "INSTITUTION_ERROR" ->
                            return Result.failure(MPOnlineBankingProviderManager.ProviderNotFoundException(institutionId))
                    }
                }
                val res = PlaidFetchInstitutionParser(logger).read(response.body)
                // An institution is returned whenever the parser produced one. Otherwise the
                // failure is a ParseException with the parser's error, or an empty message when
                // there is none.
                res.institution?.let { return Result.success(it) }
                return Result.failure(ParseException(message = res.error ?: ""))
            }
            is MPBackendManager.CloudResponse.ServerError -> {
                return Result.failure(exceptionForError(response))
            }
        }
    }

    /**
     * The start and end dates are passed as strings without checking, and offset is sent as given
     * for paging through results. A null accountIds becomes an empty list, as in fetchAccounts.
     */
    suspend fun fetchTransactions(itemId: String, startDate: String, endDate: String, offset: Int, accountIds: List<String>?): Result<PlaidFetchTransactionsParser.Data> {
        val result = backendManager.request(PlaidRequestToProvider(
                isPlaid = true,
                urlPath = "Transactions/List",
                params = mapOf (
                        "item_id" to itemId,
                        "start_date" to startDate,
                        "end_date" to endDate,
                        "offset" to offset,
                        "account_ids" to (accountIds ?: emptyList<String>())
                ),
                logger = logger
        ), withAuth = true)
        result.exceptionOrNull()?.let {
            return Result.failure(it)
        }
        when (val response = result.getOrThrow()) {
            is MPBackendManager.CloudResponse.Success -> {
                // The parser returns the sealed Parser.Response, so both branches are handled
                // exhaustively here instead of through a nullable error field.
                return when (val res = PlaidFetchTransactionsParser(logger).read(response.body)) {
                    is Parser.Response.Error ->
                        Result.failure(ParseException(res.message))
                    is Parser.Response.Success ->
                        Result.success(res.data)
                }
            }
            is MPBackendManager.CloudResponse.ServerError -> {
                return Result.failure(exceptionForError(response))
            }
        }
    }

    /**
     * Sends the item and cursor as given. The returned Data comes from
     * PlaidSyncTransactionsParser, so any next cursor must be read from it by the caller.
     */
    suspend fun syncTransactions(itemId: String, cursor: String, count: Int? = null): Result<PlaidSyncTransactionsParser.Data> {
        val params = hashMapOf<String, Any?>(
                "item_id" to itemId,
                "cursor" to cursor
        )
        // count is added only when non-null. With count = null the request has no count key at
        // all, rather than a null value.
        count?.let {
            params["count"] = it
        }
        val result = backendManager.request(PlaidRequestToProvider(
                isPlaid = true,
                urlPath = "Transactions/Sync",
                params = params,
                logger = logger
        ), withAuth = true)
        result.exceptionOrNull()?.let {
            return Result.failure(it)
        }
        when (val response = result.getOrThrow()) {
            is MPBackendManager.CloudResponse.Success -> {
                return when (val res = PlaidSyncTransactionsParser(logger).read(response.body)) {
                    is Parser.Response.Error ->
                        Result.failure(ParseException(res.message))
                    is Parser.Response.Success ->
                        Result.success(res.data)
                }
            }
            is MPBackendManager.CloudResponse.ServerError -> {
                return Result.failure(exceptionForError(response))
            }
        }
    }

    /**
     * Every failure (transport error, server error, missing item object) yields false. True means
     * the response's item object has a non-empty webhook string.
     */
    suspend fun updateWebhook(itemId: String): Boolean {
        val result = backendManager.request(PlaidRequestToProvider(
                isPlaid = true,
                urlPath = "Webhook/Update",
                params = mapOf (
                        "item_id" to itemId
                ),
                logger = logger
        ), withAuth = true)
        result.exceptionOrNull()?.let {
            return false
        }
        when (val response = result.getOrThrow()) {
            is MPBackendManager.CloudResponse.Success -> {
                response.body.optJSONObject("item")?.let {
                    // optString with a "" default never returns null, so this check is effectively
                    // isEmpty. A present but empty webhook counts as false.
                    return !it.optString("webhook", "").isNullOrEmpty()
                }
                return false
            }
            is MPBackendManager.CloudResponse.ServerError -> {
                return false
            }
        }
    }

    /**
     * There are three failure paths. A parser error becomes ParseException, a parsed response
     * without success becomes ResetItemException, and a server error goes through
     * exceptionForError.
     */
    suspend fun sandboxResetItem(itemId: String): Result<Unit> {
        val result = backendManager.request(PlaidRequestToProvider(
                isPlaid = true,
                urlPath = "Sandbox/Item/ResetLogin",
                params = mapOf (
                        "item_id" to itemId
                ),
                logger = logger
        ), withAuth = true)
        result.exceptionOrNull()?.let { return Result.failure(it) }
        when (val response = result.getOrThrow()) {
            is MPBackendManager.CloudResponse.Success -> {
                val res = SandboxPlaidResetItemRequestParser(logger).read(response.body)
                res.error?.apply { return Result.failure(ParseException(message = this)) }
                if (res.isSuccess) return Result.success(Unit)
                return Result.failure(ResetItemException(itemId))
            }
            is MPBackendManager.CloudResponse.ServerError -> {
                return Result.failure(exceptionForError(response))
            }
        }
    }

    // HELPERS

    fun exceptionForError(error: MPBackendManager.CloudResponse.ServerError): Exception {
        // "App/PlatformNotSupported" maps to VersionNotSupportedException. Every other error type
        // becomes UnknownRequestException built from the ServerError's string form, so that
        // message depends on how ServerError renders itself.
        return when (error.errorType) {
            "App/PlatformNotSupported" -> VersionNotSupportedException()
            else -> UnknownRequestException("$error")
        }
    }
}
