/*
 * Wraps the backend's online-banking endpoints in suspend functions, and each one turns its reply
 * into a Kotlin Result. Each function builds a request, sends it through MPBackendManager.request
 * and folds the outcome. For calls that return data, a CloudResponse.Success body goes to a
 * matching parser, and the parser's error field becomes a ParseException. A ServerError is
 * converted by exceptionForError, and a failed request is passed on unchanged. Connect, reconnect
 * and refresh all produce an SESessionCreateResult whose type tells them apart, and refresh falls
 * back to reconnect when the consent has expired. The class holds only its two constructor values,
 * so its calls need no particular order.
 */
package onlineBanking.backend

import onlineBanking.utils.Constants
import com.google.gson.annotations.SerializedName
import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix
import com.jaltenia.moneyproandroid.datamanager.utils.isSaltedgeProviderError
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.utils.VersionNotSupportedException
import java.util.Date
import onlineBanking.backend.objects.SEAttempt
import onlineBanking.backend.objects.SEConnection
import onlineBanking.backend.objects.SEConsent
import onlineBanking.backend.objects.SEKyc
import onlineBanking.backend.objects.SEProvider
import onlineBanking.backend.objects.SEProviderExtra
import onlineBanking.backend.objects.SETransaction
import onlineBanking.backend.objects.SaltedgeAccount
import onlineBanking.backend.parsers.MPOBRequestToProviderParserFileURL
import onlineBanking.backend.parsers.saltedge.SEConnectionsGetRequestParser
import onlineBanking.backend.parsers.saltedge.SEErrorParser
import onlineBanking.backend.parsers.saltedge.SERequestToProviderParserAccounts
import onlineBanking.backend.parsers.saltedge.SERequestToProviderParserConnection
import onlineBanking.backend.parsers.saltedge.SERequestToProviderParserProvider
import onlineBanking.backend.parsers.saltedge.SERequestToProviderParserTransactions
import onlineBanking.backend.parsers.saltedge.SESessionRequestParser
import onlineBanking.backend.requestParams.SEConnectSessionParams
import onlineBanking.backend.requestParams.SEReconnectSessionParams
import onlineBanking.backend.requestParams.SERefreshSessionParams
import onlineBanking.backend.requests.common.OnlineBankingProvidersGetRequest
import onlineBanking.backend.requests.common.OnlineBankingRequestToProvider
import onlineBanking.backend.requests.common.ParseException
import onlineBanking.backend.requests.common.UnknownRequestException
import onlineBanking.backend.requests.saltedge.SaltedgeConnectSessionRequest
import onlineBanking.backend.requests.saltedge.SaltedgeConnectionsGetRequest
import onlineBanking.backend.requests.saltedge.SaltedgeConnectionsV5GetRequest
import onlineBanking.backend.requests.saltedge.SaltedgeCustomerRequest
import onlineBanking.backend.requests.saltedge.SaltedgeDeleteConnectionRequest
import onlineBanking.backend.requests.saltedge.SaltedgeReconnectSessionRequest
import onlineBanking.backend.requests.saltedge.SaltedgeRefreshSessionRequest
import onlineBanking.backend.requests.saltedge.SaltedgeRequestToProvider
import onlineBanking.backend.requests.saltedge.SaltedgeSandboxDeleteCustomerRequest
import onlineBanking.logic.MPOnlineBankingConnectionManager
import onlineBanking.logic.MPOnlineBankingProviderManager
import onlineBanking.utils.OnlineBankingUtils
import org.json.JSONObject
import sync.logic.MPBackendManager
import sync.logic.requests.MPCloudRequest

/**
 * Offers one suspend function per backend operation, and each reports server and parse errors
 * through its returned Result. The logger is handed to every request and parser the class builds,
 * and backendManager performs every network call.
 */
@TagPrefix(prefix = "OnlineBanking")
class SaltedgeBackendManager(
    private val logger: ILogger,
    private val backendManager: MPBackendManager
) {

    /**
     * Pairs one batch of parsed transactions with nextId. nextId is copied as is from the
     * transactions parser and is nullable.
     */
    data class FetchTransactionResult(
        val transactions: List<SETransaction>,
        val nextId: String?
    )

    /**
     * Builds the Transactions/List parameters. from_id is sent only when fromId is non-null, and
     * pending defaults to false. The fold lambdas use return, and because fold is inline that
     * return leaves fetchTransactions itself, so each branch ends the function with its own
     * Result.
     */
    suspend fun fetchTransactions(regulated: Boolean, connectionId: String, accountId: String, pending: Boolean = false, fromId: String?): Result<FetchTransactionResult> {
        val params = hashMapOf<String, Any>()
        params["connection_id"] = connectionId
        params["account_id"] = accountId
        params["pending"] = pending
        fromId?.let { params["from_id"] = it }
        val request = SaltedgeRequestToProvider(true, regulated, "Transactions/List", params, logger)
        return backendManager.request(request, true)
            .fold(
                onSuccess = { response ->
                    when (response) {
                        is MPBackendManager.CloudResponse.Success -> {
                            // A Success reply can still carry an error found by the parser. It is
                            // checked before the list is used, so a body with an error yields a
                            // failure rather than a list.
                            SERequestToProviderParserTransactions(logger).read(response.body).let { responseData ->
                                responseData.error?.let {
                                    return Result.failure(ParseException(it))
                                }
                                return Result.success(FetchTransactionResult(responseData.transactions, responseData.nextId))
                            }
                        }

                        is MPBackendManager.CloudResponse.ServerError -> {
                            // ServerError replies go through exceptionForError, which maps known
                            // errorType strings to typed exceptions.
                            return Result.failure(exceptionForError(response))
                        }
                    }
                },
                onFailure = { return Result.failure(it) }
            )
    }

    /**
     * Sends the given ids under transaction_ids to whatever endpoint apiRequestType names, so the
     * caller chooses the operation. A Success reply counts as done without its body being read, so
     * only a ServerError or a failed request reports an error.
     */
    suspend fun updateTransactions(regulated: Boolean, apiRequestType: String, transactionIds: List<String>): Result<Unit> {
        val params = hashMapOf<String, Any>()
        params["transaction_ids"] = transactionIds
        val request = SaltedgeRequestToProvider(true, regulated, apiRequestType, params, logger)
        return backendManager.request(request, true)
            .fold(
                onSuccess = { response ->
                    when (response) {
                        is MPBackendManager.CloudResponse.Success -> {
                            return Result.success(Unit)
                        }

                        is MPBackendManager.CloudResponse.ServerError -> {
                            return Result.failure(exceptionForError(response))
                        }
                    }
                },
                onFailure = { return Result.failure(it) }
            )
    }

    /**
     * Lists the accounts of one connection, keyed by connection_id. When the parser reports an
     * error, that error wins over any accounts it also read.
     */
    suspend fun fetchAccounts(regulated: Boolean, connectionId: String): Result<List<SaltedgeAccount>> {
        val params = mapOf(
            "connection_id" to connectionId
        )
        val request = SaltedgeRequestToProvider(true, regulated, "Accounts/List", params, logger)
        return backendManager.request(request, true)
            .fold(
                onSuccess = { response ->
                    when (response) {
                        is MPBackendManager.CloudResponse.Success -> {
                            SERequestToProviderParserAccounts(logger).read(response.body).let { responseData ->
                                responseData.error?.let {
                                    return Result.failure(ParseException(it))
                                }
                                return Result.success(responseData.accounts)
                            }
                        }

                        is MPBackendManager.CloudResponse.ServerError -> {
                            return Result.failure(exceptionForError(response))
                        }
                    }
                },
                onFailure = { return Result.failure(it) }
            )
    }

    /**
     * Returns the URL read from the providers-file reply, not the file contents, and sends no
     * parameters. When the parser reports an error, the URL is discarded and the error text
     * becomes a ParseException.
     */
    suspend fun fetchProvidersFile(): Result<String> {
        val request = OnlineBankingProvidersGetRequest(logger)
        return backendManager.request(request, false)
            .fold(
                onSuccess = { response ->
                    when (response) {
                        is MPBackendManager.CloudResponse.Success -> MPOBRequestToProviderParserFileURL(logger).read(response.body).let { responseData ->
                            if (responseData.error == null) {
                                return Result.success(responseData.url)
                            }
                            return Result.failure(ParseException(responseData.error ?: ""))
                        }

                        is MPBackendManager.CloudResponse.ServerError -> {
                            return Result.failure(exceptionForError(response))
                        }
                    }
                },
                onFailure = { return Result.failure(it) }
            )
    }

    /**
     * Looks up one provider by its code, sent under the provider_code key to Providers/Show.
     */
    suspend fun fetchProvider(regulated: Boolean, providerId: String): Result<SEProvider> {
        val params = hashMapOf<String, Any>()
        params["provider_code"] = providerId
        val request = SaltedgeRequestToProvider(true, regulated, "Providers/Show", params, logger)
        return backendManager.request(request, true)
            .fold(
                onSuccess = { response ->
                    when (response) {
                        is MPBackendManager.CloudResponse.Success -> SERequestToProviderParserProvider(logger).read(response.body).let { responseData ->
                            return responseData.provider?.let {
                                Result.success(it)
                            } ?: Result.failure(ParseException(responseData.error ?: ""))
                        }

                        is MPBackendManager.CloudResponse.ServerError -> {
                            // ObBase/ProviderNotFound is handled here because exceptionForError
                            // has no case for it and would turn it into UnknownRequestException.
                            // The typed exception carries the requested providerId.
                            return Result.failure(
                                if (response.errorType == "ObBase/ProviderNotFound") MPOnlineBankingProviderManager.ProviderNotFoundException(providerId) else exceptionForError(response)
                            )
                        }
                    }
                },
                onFailure = { return Result.failure(it) }
            )
    }

    /**
     * legacyV5 only chooses which request class is sent. Both replies are read by the same
     * SEConnectionsGetRequestParser.
     */
    suspend fun fetchConnections(legacyV5: Boolean): Result<List<SEConnection>> {
        val request: MPCloudRequest = if (legacyV5)
            SaltedgeConnectionsV5GetRequest(logger)
        else
            SaltedgeConnectionsGetRequest(logger)
        return backendManager.request(request, true)
            .fold(
                onSuccess = { response ->
                    when (response) {
                        is MPBackendManager.CloudResponse.Success -> SEConnectionsGetRequestParser(logger).read(response.body).let { responseData ->
                            responseData.error?.let {
                                return Result.failure(ParseException(it))
                            }
                            return Result.success(responseData.connections)
                        }

                        is MPBackendManager.CloudResponse.ServerError -> {
                            return Result.failure(exceptionForError(response))
                        }
                    }
                },
                onFailure = { return Result.failure(it) }
            )
    }

    /**
     * On Success this returns the connectionId that was passed in, and the reply body is not read.
     * Here the when value flows out of fold as its result rather than returning early.
     */
    suspend fun deleteConnection(regulated: Boolean, connectionId: String): Result<String> {
        val request = SaltedgeDeleteConnectionRequest(regulated, connectionId, logger)
        return backendManager.request(request, true)
            .fold(
                onSuccess = { response ->
                    when (response) {
                        is MPBackendManager.CloudResponse.Success -> Result.success(connectionId)

                        is MPBackendManager.CloudResponse.ServerError -> {
                            return Result.failure(exceptionForError(response))
                        }
                    }
                },
                onFailure = { return Result.failure(it) }
            )
    }

    /**
     * Fetches one connection by connection_id through Connection/Show.
     */
    suspend fun fetchConnectionForId(regulated: Boolean, connectionId: String): Result<SEConnection> {
        val params = hashMapOf<String, Any>()
        params["connection_id"] = connectionId
        val request = SaltedgeRequestToProvider(true, regulated, "Connection/Show", params, logger)
        return backendManager.request(request, true)
            .fold(
                onSuccess = { response ->
                    when (response) {
                        is MPBackendManager.CloudResponse.Success -> {
                            // The raw error is read before the full parse so that
                            // ConnectionNotFound becomes a ConnectionNotFoundException carrying
                            // the requested id. Any other error string is left for the connection
                            // parser, whose error then becomes a ParseException.
                            SEErrorParser.readError(response.body)?.let {
                                if (it == "ConnectionNotFound") {
                                    return Result.failure(MPOnlineBankingConnectionManager.ConnectionNotFoundException(connectionId))
                                }
                            }
                            SERequestToProviderParserConnection(logger).read(response.body).let { responseData ->
                                responseData.error?.let {
                                    return Result.failure(ParseException(it))
                                }
                                return Result.success(responseData.connection!!)
                            }
                        }

                        is MPBackendManager.CloudResponse.ServerError -> {
                            return Result.failure(exceptionForError(response))
                        }
                    }
                },
                onFailure = { return Result.failure(it) }
            )
    }

    /**
     * Each optional argument is added only when it is non-null, so null leaves that field out of
     * the request rather than clearing it. For example, updateConnection(r, "42", status =
     * "inactive") sends only connection_id and status.
     */
    suspend fun updateConnection(regulated: Boolean, connectionId: String, automaticRefresh: Boolean? = null, categorization: String? = null, status: String? = null, storeCredentials: Boolean? = null): Result<SEConnection> {
        val params = hashMapOf<String, Any>()
        params["connection_id"] = connectionId
        automaticRefresh?.let { params["automatic_refresh"] = it }
        categorization?.let { params["categorization"] = it }
        status?.let { params["status"] = it }
        storeCredentials?.let { params["store_credentials"] = it }
        val request = SaltedgeRequestToProvider(true, regulated, "Connection/Update", params, logger)
        return backendManager.request(request, true)
            .fold(
                onSuccess = { response ->
                    when (response) {
                        is MPBackendManager.CloudResponse.Success -> {
                            // Runs the same not-found check as fetchConnectionForId, and runs it
                            // before parsing for the same reason.
                            SEErrorParser.readError(response.body)?.let {
                                if (it == "ConnectionNotFound") {
                                    return Result.failure(MPOnlineBankingConnectionManager.ConnectionNotFoundException(connectionId))
                                }
                            }
                            return SERequestToProviderParserConnection(logger).read(response.body).let { responseData ->
                                responseData.error?.let {
                                    return Result.failure(ParseException(it))
                                }
                                return Result.success(responseData.connection!!)
                            }
                        }

                        is MPBackendManager.CloudResponse.ServerError -> return Result.failure(exceptionForError(response))
                    }
                },
                onFailure = { return Result.failure(it) }
            )
    }

    /**
     * type records which call built the session: 0 from connectSEProvider, 1 from
     * reconnectSEProvider and 2 from refreshSEProvider. providerId echoes the caller's argument,
     * while url and expirationDate come from the session parser.
     */
    data class SESessionCreateResult(val url: String, val expirationDate: Date, val providerId: String, val type: Int)

    /**
     * Builds a new connect session and returns the session URL. The session asks for the Accounts
     * and Transactions consent scopes, every FetchScope entry, a personal account type, and the
     * OAuth, Web and Api provider modes.
     */
    suspend fun connectSEProvider(regulated: Boolean, providerId: String): Result<SESessionCreateResult> {
        // Fake providers are included only for alpha flavors
        val granularMode = "googleProduction".contains("alpha", ignoreCase = true)
        /**
         * granularMode is true only if the checked literal contains "alpha", ignoring case. As
         * written it does not, so includeSandboxes is false.
         */
        val params = SEConnectSessionParams(
            consent = SEConsent(
                scopes = listOf(SEConsent.ConsentScope.Accounts.toString(), SEConsent.ConsentScope.Transactions.toString())
            ),
            attempt = SEAttempt(
                returnTo = Constants.PARAM_REDIRECT_URI_SALTEDGE,
                locale = OnlineBankingUtils.saltedgeErrorsLanguage(),
                fetchScopes = SEAttempt.FetchScope.entries.map { it.toString() }
            ),
            kyc = SEKyc(
                typeOfAccount = SEKyc.AccountType.Personal.toString()
            ),
            provider = SEProviderExtra(
                code = providerId,
                includeSandboxes = granularMode,
                modes = listOf(SEProvider.Mode.OAuth.toString(), SEProvider.Mode.Web.toString(), SEProvider.Mode.Api.toString())
            ),
            interactive = true,
            allowFetchingAfterInteractive = true,
            accountConnectionType = "personal"
        )
        /**
         * No connection id is sent here, whereas the reconnect and refresh requests each receive
         * one.
         */
        val request = SaltedgeConnectSessionRequest(regulated, params, logger)
        return backendManager.request(request, true)
            .fold(
                onSuccess = { response ->
                    when (response) {
                        is MPBackendManager.CloudResponse.Success -> SESessionRequestParser(logger).read(response.body).let { responseData ->
                            return if (responseData.error == null)
                                // The parser's error decides the outcome, and a connect session is
                                // tagged with type 0.
                                Result.success(SESessionCreateResult(responseData.url, responseData.expirationDate, providerId, 0))
                            else Result.failure(ParseException(responseData.error ?: ""))
                        }

                        is MPBackendManager.CloudResponse.ServerError -> return Result.failure(exceptionForError(response))
                    }
                },
                onFailure = { return Result.failure(it) })
    }

    /**
     * Uses the same consent and attempt values as connectSEProvider but has no kyc or provider
     * block. The connectionId goes to the request itself rather than into params, and the result
     * is tagged with type 1.
     */
    suspend fun reconnectSEProvider(regulated: Boolean, providerId: String, connectionId: String): Result<SESessionCreateResult> {
        val params = SEReconnectSessionParams(
            consent = SEConsent(
                scopes = listOf(SEConsent.ConsentScope.Accounts.toString(), SEConsent.ConsentScope.Transactions.toString())
            ),
            attempt = SEAttempt(
                returnTo = Constants.PARAM_REDIRECT_URI_SALTEDGE,
                locale = OnlineBankingUtils.saltedgeErrorsLanguage(),
                fetchScopes = SEAttempt.FetchScope.entries.map { it.toString() }
            ),
            interactive = true,
            allowFetchingAfterInteractive = true
        )
        val request = SaltedgeReconnectSessionRequest(regulated, connectionId, params, logger)
        return backendManager.request(request, true)
            .fold(
                onSuccess = { response ->
                    when (response) {
                        is MPBackendManager.CloudResponse.Success -> SESessionRequestParser(logger).read(response.body).let { responseData ->
                            return if (responseData.error == null)
                                Result.success(SESessionCreateResult(responseData.url, responseData.expirationDate, providerId, 1))
                            else Result.failure(ParseException(responseData.error ?: ""))
                        }

                        is MPBackendManager.CloudResponse.ServerError -> {
                            return Result.failure(exceptionForError(response))
                        }
                    }
                },
                onFailure = { return Result.failure(it) })
    }

    /**
     * Unlike the other calls, the Success and ServerError branches here yield values into
     * sessionResult instead of returning, so the outcome can be inspected afterwards. Only a
     * failed request still returns at once. The refresh parameters carry no consent block, and a
     * refresh session is tagged with type 2.
     */
    suspend fun refreshSEProvider(regulated: Boolean, providerId: String, connectionId: String): Result<SESessionCreateResult> {
                val params = SERefreshSessionParams(
                    attempt = SEAttempt(
                        returnTo = Constants.PARAM_REDIRECT_URI_SALTEDGE,
                        locale = OnlineBankingUtils.saltedgeErrorsLanguage(),
                        fetchScopes = SEAttempt.FetchScope.entries.map { it.toString() }
                    ),
                    interactive = true,
                    allowFetchingAfterInteractive = true
                )
                val request = SaltedgeRefreshSessionRequest(regulated, connectionId, params, logger)
                val sessionResult: Result<SESessionCreateResult> = backendManager.request(request, true)
                    .fold(
                        onSuccess = { response ->
                            when (response) {
                                is MPBackendManager.CloudResponse.Success -> SESessionRequestParser(logger).read(response.body).let { responseData ->
                                    val result: Result<SESessionCreateResult> = if (responseData.error == null)
                                        Result.success(SESessionCreateResult(responseData.url, responseData.expirationDate, providerId, 2))
                                    else Result.failure(ParseException(responseData.error ?: ""))
                                    result

                                }

                                is MPBackendManager.CloudResponse.ServerError -> {
                                    Result.failure(exceptionForError(response))
                                }
                            }
                        },
                        onFailure = { return Result.failure(it) })
                // A created session is returned unchanged, and the fallback below is considered
                // only for a failure.
                sessionResult.getOrNull()?.let { return Result.success(it) }
                // The fallback runs only when isSaltedgeProviderError matches the exception
                // against AispConsentExpired. Any other failure is returned exactly as the refresh
                // produced it.
                val error = sessionResult.exceptionOrNull()
                // An expired consent cannot be refreshed, so a reconnect session is requested instead
                return if (error != null && error.isSaltedgeProviderError(ProviderError.Companion.Error.AispConsentExpired)) {
                    // The reconnect result carries type 1, so a refreshSEProvider caller can
                    // receive type 1 rather than 2.
                    reconnectSEProvider(regulated, providerId, connectionId)
                } else {
                    sessionResult
                }

    }

    /**
     * A Success reply maps to Unit without its body being read. Unlike most calls, the ServerError
     * branch yields its value through fold instead of returning early.
     */
    suspend fun createCustomer(regulated: Boolean): Result<Unit> {
        val request = SaltedgeCustomerRequest(regulated, logger)
        return backendManager.request(request, true)
            .fold(
                onSuccess = { response ->
                    when (response) {
                        is MPBackendManager.CloudResponse.Success -> Result.success(Unit)
                        is MPBackendManager.CloudResponse.ServerError -> Result.failure(exceptionForError(response))
                    }
                },
                onFailure = { return Result.failure(it) }
            )
    }

    /**
     * Returns the customerId passed in once the reply is a Success, and the body is not read.
     */
    suspend fun deleteCustomer(customerId: String): Result<String> {
        val request = SaltedgeSandboxDeleteCustomerRequest(customerId = customerId, logger = logger)
        return backendManager.request(request, true)
            .fold(
                onSuccess = { response ->
                    when (response) {
                        is MPBackendManager.CloudResponse.Success -> Result.success(customerId)
                        is MPBackendManager.CloudResponse.ServerError -> Result.failure(exceptionForError(response))
                    }
                },
                onFailure = { return Result.failure(it) }
            )
    }

    /**
     * Reads the ProviderError object nested in the error JSON, and missing fields default to empty
     * strings. An object without a class, such as {"ProviderError":{"message":"x"}}, gives
     * errorClass "" and is dropped by takeIf, so the function returns null.
     */
    private fun parseProviderError(json: JSONObject?): ProviderError? = json?.optJSONObject("ProviderError")?.run {
        ProviderError(
            errorClass = optString("class", ""),
            message = optString("message", ""),
            documentationUrl = optString("documentation_url", "")
        )
    }?.takeIf { it.errorClass.isNotEmpty() }

    /**
     * SerializedName maps the JSON keys when Gson builds this class. parseProviderError reads the
     * same keys by hand through org.json, so both paths must keep the key names in step.
     */
    class ProviderError(
        @SerializedName("class") val errorClass: String = "",
        @SerializedName("message") val message: String = "",
        @SerializedName("documentation_url") val documentationUrl: String = ""
    ) {

        companion object {

            /**
             * Entries are compared to error strings by their exact Kotlin names, so renaming an
             * entry changes which errors it matches.
             */
            enum class Error {
                AccountNotFound,
                ActionNotAllowed,
                ActionNotSupported,
                AispConsentAlreadyRevoked,
                AispConsentExpired,
                AispConsentNotFound,
                AispConsentRevoked,
                AispConsentScopesInvalid,
                AispConsentScopesNotAllowed,
                AllAccountsExcluded,
                ApiKeyNotFound,
                AttemptNotFound,
                BackgroundRefreshNotAllowed,
                ConnectInternalServerError,
                ConnectionAlreadyProcessing,
                ConnectionCannotBeRefreshed,
                ConnectionDisabled,
                ConnectionDuplicated,
                ConnectionFetchingStopped,
                ConnectionNotFound,
                CountryNotFound,
                CredentialsNotMatch,
                CustomerBlocked,
                CustomerNotFound,
                DuplicatedCustomer,
                IdentifierInvalid,
                InternalServerError,
                PartnerConsentAlreadyRevoked,
                PartnerConsentNotFound,
                PartnerConsentRevoked,
                ProviderDisabled,
                ProviderInactive,
                ProviderNotFound,
                RateLimitExceeded,
                RequestError,
                RequestExpired,
                RouteNotFound,
                ValueOutOfRange,
                WrongProviderMode;

                /**
                 * The comparison is case-sensitive, so "aispconsentexpired" does not match
                 * AispConsentExpired.
                 */
                fun isError(error: String): Boolean = name == error
            }

        }

        /**
         * For example, class RateLimitExceeded, message "Too many" and an empty URL render as
         * "RateLimitExceeded: Too many ()".
         */
        override fun toString(): String {
            return "$errorClass: $message ($documentationUrl)"
        }

    }

    /**
     * Its message is "ObBase/ProviderError: " followed by the ProviderError's toString.
     */
    class SaltedgeProviderErrorException(val error: ProviderError) : Exception("ObBase/ProviderError: $error")

    /**
     * Maps a ServerError's errorType to an exception, and only the three listed types get specific
     * exceptions. Any other type becomes UnknownRequestException carrying the whole ServerError as
     * text, including ObBase/ProviderNotFound unless the caller handles it first.
     */
    fun exceptionForError(error: MPBackendManager.CloudResponse.ServerError): Exception = when (error.errorType) {
        "App/PlatformNotSupported" -> VersionNotSupportedException()
        "ObBase/CustomerNotFound" -> MPOnlineBankingBackendManager.CustomerNotFoundException()
        "ObBase/ProviderError" -> {
            // When the body holds a ProviderError with a non-empty class, that error is wrapped
            // directly.
            parseProviderError(error.errorResponse)?.let {
                SaltedgeProviderErrorException(it)
            } ?: run {
                // Otherwise the raw errorResponse text becomes the message under the class
                // UnknownProviderError, so the server's detail is kept in the exception.
                val text = error.errorResponse.toString()
                SaltedgeProviderErrorException(ProviderError("UnknownProviderError", text, ""))
            }
        }

        else -> UnknownRequestException(error.toString())
    }

}
