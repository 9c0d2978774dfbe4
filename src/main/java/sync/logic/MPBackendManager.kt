/*
 * Sends backend REST calls through the Amplify API and holds queued operations back until the
 * sign-in state is known. execute either queues an MPBackendOperation or hands it to the executor,
 * depending on state. updateState sets that state from authManager and releases the queue. Both
 * methods share deferredOperations and state under the instance lock. request builds RestOptions,
 * suspends on the Amplify callback, and sorts each reply into Success, ServerError or a failed
 * Result, setting isDeprecatedApiFlow to true when the body reports an outdated API. requestJava
 * wraps request for callers that use callbacks instead of coroutines.
 */
package sync.logic

import com.amplifyframework.api.rest.RestOptions
import com.amplifyframework.api.rest.RestResponse
import com.amplifyframework.core.Amplify
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor
import com.jaltenia.moneyproandroid.datamanager.utils.causeChain
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.FaultManager
import com.jaltenia.moneyproandroid.logic.NetworkManager
import com.jaltenia.moneyproandroid.logic.events.IEventEmitter
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import onlineBanking.backend.requests.saltedge.SaltedgeConnectSessionRequest
import onlineBanking.backend.requests.saltedge.SaltedgeCustomerRequest
import org.json.JSONObject
import sync.logic.auth.MPAuthManager
import sync.logic.requests.MPCloudRequest
import sync.logic.requests.MPSyncRequestSignIn

/**
 * The constructor is private, so instances come only from Factory.create. The class implements
 * three interfaces that share the same auth and deprecation state.
 */
class MPBackendManager private constructor(
    private val logger: ILogger,
    private val networkManager: NetworkManager,
    private val eventEmitter: IEventEmitter,
    private val executor: IExecutor,
    private val authManager: MPAuthManager,
    private val faultManager: FaultManager,
) : IMPBackendManager, IBackendManager, IBackendInfo {

    /**
     * Covers only replies that reached the server and were read. Transport errors, unsupported
     * methods and 2xx replies without a JSON body come back from request as Result.failure
     * instead.
     */
    sealed class CloudResponse {
        data class Success(val code: RestResponse.Code, val status:  Int,  val body: JSONObject) : CloudResponse()
        data class ServerError(val code: RestResponse.Code, val errorType: String, val errorResponse: JSONObject) : CloudResponse()
    }

    /**
     * Receives the outcome of requestJava. Exactly one of the two methods is called for each
     * launched job.
     */
    interface CloudCallback {
        fun onSuccess(response: CloudResponse)
        fun onError(error: Throwable)
    }

    /**
     * Starts as STATE_UNDEFINED and is written only in updateState. While it stays undefined,
     * execute queues operations instead of running them.
     */
    private var state = STATE_UNDEFINED
    /**
     * Read and written only inside synchronized(this), in execute and in updateState through
     * executeDeferredOperations.
     */
    private val deferredOperations = mutableListOf<MPBackendOperation>()
    /**
     * Starts from FORCE_DEPRECATED_API. request sets it to true when it detects a deprecated API,
     * and nothing here sets it back to false.
     */
    private val _isDeprecatedApiFlow = MutableStateFlow(FORCE_DEPRECATED_API)
    private val deprecatedApiFlow: StateFlow<Boolean> = _isDeprecatedApiFlow

    /**
     * The SupervisorJob keeps one failed requestJava job from cancelling the others launched on
     * this scope. The IO dispatcher keeps the callbacks off the main thread.
     */
    private val callbackScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * The factory is the singleton, not the manager. Each create call builds a new
     * MPBackendManager with its own state and queue.
     */
    @Singleton
    class Factory @Inject constructor(
        private val logger: ILogger,
        private val executor: IExecutor,
        private val networkManager: NetworkManager,
        private val eventEmitter: IEventEmitter,
        private val authManager: MPAuthManager,
        private val faultManager: FaultManager
    ) {
        fun create(): MPBackendManager {
            return MPBackendManager(logger, networkManager, eventEmitter, executor, authManager, faultManager)
        }

    }

    init {
        logger.d("MPBackendManager", "{init}")
    }

    override val isDeprecatedApiFlow: StateFlow<Boolean>
        get() = deprecatedApiFlow

    /**
     * The state is checked and the queue is changed under the same lock that updateState uses.
     * Without that, an operation queued just after the queue was drained would never run.
     */
    override fun execute(operation: MPBackendOperation) {
        logger.d(tag(), "execute $operation")

        // This read is outside the lock and only decides a log line. Whether to defer is decided
        // again inside the synchronized block.
        if (state != STATE_UNDEFINED) {
            logger.d(tag(), "ERROR: null auth client, state = $state")
        }
        // The back-reference is set before the operation is queued or fetched, so it is in place
        // whichever path the operation takes.
        operation.manager = this
        synchronized(this) {
            if (state == STATE_UNDEFINED) {
                logger.d(tag(), "$operation moved to deferred");
                deferredOperations.add(operation)
            } else {
                executor.fetch(operation, null)
            }
        }
    }

    /**
     * The state is set from the sign-in status. Deferred operations are then
     * handed to the executor while the lock is held.
     */
    override fun updateState() {
        synchronized(this) {
            // Both the authorized and the not-authorized states release the queue. Deferral waits
            // only until the state is known, not until the user is signed in.
            state = if (isAuthorized) STATE_AUTHORIZED else STATE_NOT_AUTHORIZED
            executeDeferredOperations()
        }
    }

    /**
     * Suspends until Amplify calls back, then maps the reply to a Result. CancellationException is
     * thrown again so that cancelling the caller's coroutine still works.
     */
    override suspend fun request(
        request: MPCloudRequest,
        withAuth: Boolean,
    ): Result<CloudResponse> {
        // Open banking requests skip all debug and exception logging below. Their result is built
        // the same way as for any other request.
        val isOpenBanking = (request is SaltedgeCustomerRequest) || (request is SaltedgeConnectSessionRequest)
        if (withAuth && isAuthorized.not()) {
            // A sign-in request is allowed through while not yet authorized, because this is the
            // request that signs the user in.
            if (request is MPSyncRequestSignIn) {
                // SignIn is in progress: continue request
            } else {
                return Result.failure(MPCloudRequest.UnauthorizedClientException(request.path))
            }
        }

        // The version header depends on faultManager.isAppDeprecated, which is checked again on
        // every call.
        val appVersion = if (faultManager.isAppDeprecated()) "1.0.0" else "2.11.71"
        val headers = mapOf(
            "X-App-Version" to appVersion,
            "X-App-Platform" to "GooglePlay",
            "Content-Type" to "application/json"
        )

        val parameters = hashMapOf("lang" to "en_US")
        // putAll replaces keys that already exist. A request that supplies its own "lang"
        // therefore overrides the en_US default.
        request.parameters?.let { parameters.putAll(it) }

        val payloadBytes = request.payload.toByteArray()
        val emptyPayload = payloadBytes.isEmpty()

        val optionsBuilder = RestOptions.builder()
            .addPath(request.path)

        headers.forEach { (key, value) ->
            optionsBuilder.addHeader(key, value)
        }

        optionsBuilder.addQueryParameters(parameters)

        // An empty payload, for example the string "", attaches no body at all rather than a
        // zero-length one.
        if (!emptyPayload) {
            optionsBuilder.addBody(payloadBytes)
        }

        val options = optionsBuilder.build()

        // Selects one of two configured Amplify API names. Only "Default" is used for calls that
        // need auth.
        val apiName = if (withAuth) "Default" else "NoAuth"

        val logPrefix = "{request} (${request.method})"
        logger.d(tag(), "$logPrefix Invoke: ${request.path}")

        return try {
            // All four branches work the same way. They resume with the response, or log the cause
            // chain, dump the network state when host resolution failed, and resume with
            // MPCloudInvokeException.
            val response = when (request.method) {
                "GET" -> suspendCancellableCoroutine<RestResponse> { continuation ->
                    val op = Amplify.API.get(
                        apiName, options,
                        { response -> continuation.resume(response) },
                        { error ->
                            if (!isOpenBanking) {
                                for ((index, cause) in error.causeChain().withIndex()) {
                                    val causeClassName = cause.javaClass.name
                                    val stack = cause.stackTrace.joinToString("\n")
                                    logger.d(tag(), "$logPrefix cause[$index]: $causeClassName\n$stack")
                                }

                                when {
                                    // Host-resolution failures are detected by an
                                    // UnknownHostException one or two causes deep. If neither
                                    // matches, a case-insensitive match on the message text is
                                    // used instead.
                                    error.cause is java.net.UnknownHostException || error.cause?.cause is java.net.UnknownHostException -> {
                                        logger.d(tag(), "ERROR! unable to resolve host!")
                                        networkManager.dumpNetState("BackendManager Request Exception", error)
                                    }
                                    error.message?.contains("Unable to resolve host", true) == true -> {
                                        logger.d(tag(), "ERROR! unable to resolve host!")
                                        networkManager.dumpNetState("BackendManager Request Exception", error)
                                    }
                                }
                            }
                            continuation.resumeWithException(MPCloudInvokeException(error))
                        })
                    // Cancelling the coroutine cancels the Amplify operation. Any error that
                    // cancel throws is swallowed so that it cannot disturb cancellation.
                    continuation.invokeOnCancellation { runCatching { op?.cancel() } }
                }
                "POST" -> suspendCancellableCoroutine<RestResponse> { continuation ->
                    val op = Amplify.API.post(
                        apiName, options,
                        { response -> continuation.resume(response) },
                        { error ->
                            if (!isOpenBanking) {
                                for ((index, cause) in error.causeChain().withIndex()) {
                                    val causeClassName = cause.javaClass.name
                                    val stack = cause.stackTrace.joinToString("\n")
                                    logger.d(tag(), "$logPrefix cause[$index]: $causeClassName\n$stack")
                                }

                                when {
                                    error.cause is java.net.UnknownHostException || error.cause?.cause is java.net.UnknownHostException -> {
                                        logger.d(tag(), "ERROR! unable to resolve host!")
                                        networkManager.dumpNetState("BackendManager Request Exception", error)
                                    }
                                    error.message?.contains("Unable to resolve host", true) == true -> {
                                        logger.d(tag(), "ERROR! unable to resolve host!")
                                        networkManager.dumpNetState("BackendManager Request Exception", error)
                                    }
                                }
                            }
                            continuation.resumeWithException(MPCloudInvokeException(error))
                        })
                    continuation.invokeOnCancellation { runCatching { op?.cancel() } }
                }
                "PUT" -> suspendCancellableCoroutine<RestResponse> { continuation ->
                    val op = Amplify.API.put(
                        apiName, options,
                        { response -> continuation.resume(response) },
                        { error ->
                            if (!isOpenBanking) {
                                for ((index, cause) in error.causeChain().withIndex()) {
                                    val causeClassName = cause.javaClass.name
                                    val stack = cause.stackTrace.joinToString("\n")
                                    logger.d(tag(), "$logPrefix cause[$index]: $causeClassName\n$stack")
                                }

                                when {
                                    error.cause is java.net.UnknownHostException || error.cause?.cause is java.net.UnknownHostException -> {
                                        logger.d(tag(), "ERROR! unable to resolve host!")
                                        networkManager.dumpNetState("BackendManager Request Exception", error)
                                    }
                                    error.message?.contains("Unable to resolve host", true) == true -> {
                                        logger.d(tag(), "ERROR! unable to resolve host!")
                                        networkManager.dumpNetState("BackendManager Request Exception", error)
                                    }
                                }
                            }
                            continuation.resumeWithException(MPCloudInvokeException(error))
                        })
                    continuation.invokeOnCancellation { runCatching { op?.cancel() } }
                }
                "DELETE" -> suspendCancellableCoroutine<RestResponse> { continuation ->
                    val op = Amplify.API.delete(
                        apiName, options,
                        { response -> continuation.resume(response) },
                        { error ->
                            if (!isOpenBanking) {
                                for ((index, cause) in error.causeChain().withIndex()) {
                                    val causeClassName = cause.javaClass.name
                                    val stack = cause.stackTrace.joinToString("\n")
                                    logger.d(tag(), "$logPrefix cause[$index]: $causeClassName\n$stack")
                                }

                                when {
                                    error.cause is java.net.UnknownHostException || error.cause?.cause is java.net.UnknownHostException -> {
                                        logger.d(tag(), "ERROR! unable to resolve host!")
                                        networkManager.dumpNetState("BackendManager Request Exception", error)
                                    }
                                    error.message?.contains("Unable to resolve host", true) == true -> {
                                        logger.d(tag(), "ERROR! unable to resolve host!")
                                        networkManager.dumpNetState("BackendManager Request Exception", error)
                                    }
                                }
                            }
                            continuation.resumeWithException(MPCloudInvokeException(error))
                        })
                    continuation.invokeOnCancellation { runCatching { op?.cancel() } }
                }
                else -> throw MPCloudInvokeException("Unsupported method: ${request.method}")
            }

            val code = response.code
            // A body that cannot be parsed as JSON becomes null instead of an exception. How null
            // is handled then depends on the HTTP code.
            val json = try {
                response.data.asJSONObject()
            } catch (_: Throwable) {
                null
            }

            // 1) HTTP not 2xx → SERVER
            if (!code.isSuccessful) {
                // Any 4xx pushes CredentialsExpired, including codes such as 404 that have nothing
                // to do with auth.
                if (code.isClientError) {
                    // client errors mean the credentials are no longer valid
                    eventEmitter.pushEvent(MPAuthManager.Event.CredentialsExpired)
                }

                val (errType, errObj) = parseErrorFields(json)
                return Result.success(CloudResponse.ServerError(code, errType, errObj))
            }

            // Body missing — treat as EXCEPTION
            if (json == null) {
                return Result.failure(MPCloudInvokeException("Empty body with HTTP $code"))
            }

            // 2) Deprecated API error type in the body → SERVER
            if (isDeprecatedApiDetected(json)) {
                _isDeprecatedApiFlow.value = true

                val (errType, errObj) = parseErrorFields(json)
                // Example: if the Error object's ErrorType is "App/NeedUpdateApp", that type is
                // passed on. Only when parseErrorFields reports "AppError" does the type become
                // "DeprecatedAPI".
                val statusErrType = if (errType == "AppError") null else errType
                val statusErrorType = statusErrType ?: "DeprecatedAPI"

                return Result.success(CloudResponse.ServerError(code, statusErrorType, errObj))
            }

            // 3) Other statuses → map error types & classify
            val status = runCatching { json.optInt("Status", 3) }.getOrDefault(3)
            if (status == 0) {
                logger.d(tag(), "$logPrefix Success")
                // In this branch Status is already known to be 0, so responseStatus is 0 as well.
                val responseStatus = json.optInt("Status", -1)
                // A success reply without a "Response" object produces an empty body rather than a
                // failure.
                val body = json.optJSONObject("Response") ?: JSONObject()
                return Result.success(CloudResponse.Success(code, responseStatus, body))
            }

            val (errType, errObj) = parseErrorFields(json)

            // Status 1 and 2 change only what is logged. The result below is the same for every
            // non-zero status.
            if (!isOpenBanking) {
                when (status) {
                    1 -> {
                        // not-found customer errors are not logged
                        if (errType != "ObBase/CustomerNotFound" && errType != "ObBase/PlaidUserNotFound") {
                            logger.d(tag(), "Request ERROR! Backend error, $errType")
                        }
                    }
                    2 -> {
                        logger.d(tag(), "Request ERROR! Exception, $json")
                    }
                }
            }

            // Every non-zero Status ends here, for example 1, 2, 3 or a missing Status, carrying
            // the parsed error type.
            Result.success(CloudResponse.ServerError(code, errType, errObj))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            if (!isOpenBanking) logger.exception(tag(), e)
            // An MPCloudInvokeException that is already wrapped is passed on unchanged. Any other
            // exception is wrapped once.
            Result.failure(e as? MPCloudInvokeException ?: MPCloudInvokeException(e))
        }
    }

    /**
     * Maps the body to an error type: null JSON gives "HttpError", JSON without an "Error" object
     * gives "AppError", and an Error without "ErrorType" gives "Exception". The Error object is
     * returned when present, otherwise an empty one.
     */
    private fun parseErrorFields(json: JSONObject?): Pair<String, JSONObject> {
        if (json == null) return "HttpError" to JSONObject()

        val errObj = json.optJSONObject("Error")
        if (errObj == null) {
            return "AppError" to JSONObject()
        }

        val errType = errObj.optString("ErrorType", "Exception")
        return errType to errObj
    }

    /**
     * Returns the launched Job so Java callers can cancel it. The callback runs on an IO
     * dispatcher thread, not on the caller's thread.
     */
    @Deprecated(message = "Only for Java Legacy")
    fun requestJava(
        request: MPCloudRequest,
        withAuth: Boolean,
        callback: CloudCallback
    ): Job = callbackScope.launch {
        val result = this@MPBackendManager.request(request, withAuth)
        result.onSuccess { callback.onSuccess(it) }
        // A Result holds either a value or an exception, so exactly one callback fires.
        result.exceptionOrNull()?.let { throwable -> callback.onError(throwable) }
    }

    /**
     * Returns true only for Status 1 with an Error whose ErrorType equals one of three types,
     * ignoring case. For example, "base/deprecatedapi" matches. Since runCatching is inline, the
     * early return false statements leave this method directly.
     */
    private fun isDeprecatedApiDetected(response: JSONObject): Boolean {
        return runCatching {
            val status = response.optInt("Status", 3)
            if (status != 1) return false

            val err = response.optJSONObject("Error") ?: return false
            val type = err.optString("ErrorType", "Exception")
            type.equals(ERROR_TYPE_DEPRECATED_API, ignoreCase = true) ||
                    type.equals(ERROR_TYPE_NEED_UPDATE, ignoreCase = true) ||
                    type.equals("App/PlatformNotSupported", ignoreCase = true)
        }.onFailure {
            // A JSON access that throws is logged and counts as not deprecated.
            logger.exception(tag(), it)
        }.getOrElse {
            false
        }
    }

    /**
     * Read fresh from authManager on every access. It is not cached in state, so it can differ
     * from what updateState last saw.
     */
    override val isAuthorized: Boolean
        get() = authManager.signedIn

    /**
     * Must be called while holding the instance lock. It runs operations in the order they were
     * queued, then clears the list so a later updateState does not run them again.
     */
    private fun executeDeferredOperations() {
        logger.d(tag(), "executeDeferredOperations " + deferredOperations.size)
        for (operation in deferredOperations) {
            executor.fetch(operation, null)
        }
        deferredOperations.clear()
    }

    companion object {

        /**
         * Sets the starting value of the deprecation flow, so setting it to true makes the app
         * appear deprecated from launch.
         */
        private const val FORCE_DEPRECATED_API = false

        /**
         * Values of the state field. Only STATE_UNDEFINED makes execute defer; the other two both
         * run operations at once.
         */
        private const val STATE_UNDEFINED: Int = 0
        private const val STATE_AUTHORIZED: Int = 1
        private const val STATE_NOT_AUTHORIZED: Int = 2

        /**
         * Compared with the body's Error.ErrorType, ignoring case, in isDeprecatedApiDetected.
         */
        private const val ERROR_TYPE_DEPRECATED_API = "Base/DeprecatedApi"
        private const val ERROR_TYPE_NEED_UPDATE = "App/NeedUpdateApp"

        private const val REGION: String = "us-east-1"
    }
}
