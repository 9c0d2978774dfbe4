/*
 * Sends account, MFA, sharing, data-request and device calls to the backend and turns each reply
 * into a small result value. Each method builds its request object and passes it to
 * MPBackendManager.request, with or without auth. It then maps the outcome in one of three ways: a
 * Success response, a ServerError with an errorType and errorResponse, or a failed Result. Every
 * method except checkEmail absorbs a failed Result into its own error value: Error(null), false or
 * null. The class keeps no state between calls, and only devicesByJson uses the application
 * context.
 */
package sync.logic

import android.content.Context
import com.jaltenia.moneyproandroid.datamanager.logic.MPObject
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import org.json.JSONArray
import org.json.JSONObject
import sync.logic.requests.MPSyncRequestCheckEmail
import sync.logic.requests.MPSyncRequestDevicesDelete
import sync.logic.requests.MPSyncRequestDevicesGet
import sync.logic.requests.MPSyncRequestDsr
import sync.logic.requests.MPSyncRequestMfaDisable
import sync.logic.requests.MPSyncRequestMfaRecoveryCode
import sync.logic.requests.MPSyncRequestSharingApplyCode
import sync.logic.requests.MPSyncRequestSharingDetach
import sync.logic.requests.MPSyncRequestSharingGetCode

@Singleton
class MPSyncRequestManager @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val logger: ILogger,
    private val backendManager: MPBackendManager,
) {
    init {
        // With @Singleton, Hilt normally builds one instance per application component, so this
        // message marks that single construction.
        logger.d(tag(), "{init}")
    }

    /**
     * Success always holds a non-empty code. Error holds the server's errorType, "InvalidResponse"
     * for an empty or missing code, or null when the request itself failed.
     */
    sealed class RequestCodeResult {
        class Success(val code: String) : RequestCodeResult()

        class Error(val errorType: String?) : RequestCodeResult()
    }

    suspend fun getSoftwareMfaRecoveryCode() : RequestCodeResult {
        val requestMfaRecoveryCode = MPSyncRequestMfaRecoveryCode(logger)
        // request() returns a Result. map only converts a delivered response, and getOrElse turns
        // a failed request (for example a timeout) into Error(null).
        return backendManager.request(request = requestMfaRecoveryCode, withAuth = true).map { result ->
            when(result) {
                is MPBackendManager.CloudResponse.Success -> {
                    // The "" default means a missing key and an empty value give the same result.
                    // For example, a body of {} yields "", fails the length check and returns
                    // Error("InvalidResponse").
                    val recoveryCode = result.body.optString("RecoveryCode", "")
                    if (0 < recoveryCode.length) {
                        RequestCodeResult.Success(recoveryCode)
                    } else {
                        logger.d(tag(), "WARNING! MPSyncRequestMfaRecoveryCode doesn't contain RecoveryCode!")
                        RequestCodeResult.Error("InvalidResponse")
                    }
                }
                is MPBackendManager.CloudResponse.ServerError -> {
                    RequestCodeResult.Error(errorType = result.errorType)
                }
            }
        }.getOrElse {
            RequestCodeResult.Error(errorType = null)
        }
    }

    sealed class RequestDisableMFAResult {
        data object Success : RequestDisableMFAResult()

        class Error(val errorType: String?) : RequestDisableMFAResult()
    }

    /**
     * The email and recovery code go straight into the request object; nothing here checks them
     * before sending.
     */
    suspend fun disableSoftwareMfa(email: String, recoveryCode: String): RequestDisableMFAResult {
        val requestMfaDisable = MPSyncRequestMfaDisable(email, recoveryCode, logger)
        // Sent without sign-in ("NoAuth"): the user cannot sign in while the MFA device is lost.
        return backendManager.request(request = requestMfaDisable, withAuth = false).map { result ->
            when(result) {

                is MPBackendManager.CloudResponse.Success -> {
                    // Any Success counts as disabled; the response body is never read.
                    RequestDisableMFAResult.Success
                }

                is MPBackendManager.CloudResponse.ServerError -> {
                    RequestDisableMFAResult.Error(errorType = result.errorType)
                }
            }
        }.getOrElse {
            RequestDisableMFAResult.Error(errorType = null)
        }
    }

    /**
     * UserLimitError comes only from a ServerError whose errorType is
     * "Sync/ShareLimitUsersPerProfile". Every other server error becomes Error.
     */
    sealed class RequestSharingCodeResult {
        class Success(val code: String) : RequestSharingCodeResult()

        class Error(val errorType: String?) : RequestSharingCodeResult()

        class UserLimitError(val limit: Int, val actual: Int) : RequestSharingCodeResult()
    }

    suspend fun requestSharingCode(profileUID: String): RequestSharingCodeResult {
        val requestSharingGetCode = MPSyncRequestSharingGetCode(profileUID, logger)
        return backendManager.request(request = requestSharingGetCode, withAuth = true).map { result ->
            when(result) {

                is MPBackendManager.CloudResponse.Success -> {
                    // Same rule as the recovery code: a missing or empty "Code" gives
                    // Error("InvalidResponse") rather than Success("").
                    val code = result.body.optString("Code", "")
                    if (0 < code.length) {
                        RequestSharingCodeResult.Success(code)
                    } else {
                        RequestSharingCodeResult.Error("InvalidResponse")
                    }
                }

                is MPBackendManager.CloudResponse.ServerError -> {
                    if (result.errorType == "Sync/ShareLimitUsersPerProfile") {
                        // optInt falls back to 0 when a field is missing or not numeric.
                        // {"UsersLimit":5,"UsersActual":5} gives UserLimitError(5, 5), while an
                        // empty errorResponse gives UserLimitError(0, 0).
                        val usersLimit = result.errorResponse.optInt("UsersLimit", 0)
                        val usersActual = result.errorResponse.optInt("UsersActual", 0)
                        RequestSharingCodeResult.UserLimitError(usersLimit, usersActual)
                    } else {
                        RequestSharingCodeResult.Error(errorType = result.errorType)
                    }
                }
            }
        }.getOrElse {
            RequestSharingCodeResult.Error(errorType = null)
        }
    }

    sealed class RequestApplySharingCodeResult {
        data object Success : RequestApplySharingCodeResult()

        class Error(val errorType: String?) : RequestApplySharingCodeResult()

        class UserLimitError(val limit: Int, val actual: Int) : RequestApplySharingCodeResult()
    }

    suspend fun applySharingCode(code: String): RequestApplySharingCodeResult {
        // A fresh id is made on every call, so two attempts with the same code send different ids.
        val uniqueId = MPObject.UUID()
        val requestSharingApplyCode = MPSyncRequestSharingApplyCode(code, uniqueId, logger)
        return backendManager.request(request = requestSharingApplyCode, withAuth = true).map { result ->
            when(result) {

                is MPBackendManager.CloudResponse.Success -> {
                    RequestApplySharingCodeResult.Success
                }

                is MPBackendManager.CloudResponse.ServerError -> {
                    // This is the same limit check as in requestSharingCode, so both sharing calls
                    // report the user limit in the same shape.
                    if (result.errorType == "Sync/ShareLimitUsersPerProfile") {
                        val usersLimit = result.errorResponse.optInt("UsersLimit", 0)
                        val usersActual = result.errorResponse.optInt("UsersActual", 0)
                        RequestApplySharingCodeResult.UserLimitError(usersLimit, usersActual)
                    } else {
                        RequestApplySharingCodeResult.Error(result.errorType)
                    }
                }
            }
        }.getOrElse {
            RequestApplySharingCodeResult.Error(null)
        }
    }

    /**
     * Returns true only for a Success response. A server error and a failed request both give
     * false, so the caller cannot tell them apart.
     */
    suspend fun detachUser(uniqueId: String): Boolean {
        val requestSharingDetach = MPSyncRequestSharingDetach(uniqueId, logger)
        return backendManager.request(request = requestSharingDetach, withAuth = true).map { result ->
            when(result) {

                is MPBackendManager.CloudResponse.Success -> {
                    true
                }

                is MPBackendManager.CloudResponse.ServerError -> {
                    false
                }
            }
        }.getOrElse {
            false
        }
    }

    /**
     * Reaches callers only as the failure inside checkEmail's Result; it is never thrown out of
     * that method.
     */
    class EmailAlreadyUsedException : Exception("Email is used for register")

    suspend fun checkEmail(email: String): Result<Boolean> {
        val requestCheckEmail = MPSyncRequestCheckEmail(email, logger)
        /**
         * mapCatching turns the exception thrown below into Result.failure. A request that fails
         * outright keeps its own failure. A Success response gives success(true).
         */
        return backendManager.request(request = requestCheckEmail, withAuth = false).mapCatching { result ->
            when(result) {
                is MPBackendManager.CloudResponse.Success -> true

                is MPBackendManager.CloudResponse.ServerError -> {
                    // An existing account is reported as a failed result
                    if (result.errorType == "Auth/UserExist") {
                        throw EmailAlreadyUsedException()
                    } else {
                        // Server errors other than "Auth/UserExist" give success(false), not a
                        // failure, so callers must check the value as well as the outcome.
                        false
                    }
                }
            }
        }
    }

    /**
     * Returns the whole response body on Success, and null for both a server error and a failed
     * request. The action and requestId, which may be null, are passed to the request unchanged.
     */
    suspend fun dsrRequest(action: String, requestId: String?): JSONObject? {
        val requestCheckEmail = MPSyncRequestDsr(action, requestId, logger)
        return backendManager.request(request = requestCheckEmail, withAuth = true).map { result ->
            when(result) {
                is MPBackendManager.CloudResponse.Success -> result.body

                is MPBackendManager.CloudResponse.ServerError -> null
            }
        }.getOrElse {
            null
        }
    }

    /**
     * Shared by getDevices and deleteDevice. Both return the list parsed from the response, or
     * Error with the server's errorType, or null after a failed request.
     */
    sealed class RequestDevicesResult {
        class Success(val devices: List<MPDevice>) : RequestDevicesResult()
        class Error(val errorType: String?) : RequestDevicesResult()
    }

    suspend fun getDevices(): RequestDevicesResult {
        val requestDevicesGet = MPSyncRequestDevicesGet(logger)
        return backendManager.request(request = requestDevicesGet, withAuth = true).map { result ->
            when(result) {
                is MPBackendManager.CloudResponse.Success -> {
                    // A Success body is expected to hold a "Devices" array. Unlike the opt reads
                    // in the other methods, getJSONArray has no fallback value.
                    val devicesJsonArray = result.body.getJSONArray("Devices")
                    val devices = devicesByJson(devicesJsonArray)
                    RequestDevicesResult.Success(devices)
                }

                is MPBackendManager.CloudResponse.ServerError -> RequestDevicesResult.Error(result.errorType)
            }
        }.getOrElse {
            RequestDevicesResult.Error(null)
        }
    }

    suspend fun deleteDevice(deviceId: String): RequestDevicesResult {
        val requestDevicesDelete = MPSyncRequestDevicesDelete(deviceId, logger)
        return backendManager.request(request = requestDevicesDelete, withAuth = true).map { result ->
            when(result) {
                is MPBackendManager.CloudResponse.Success -> {
                    // The delete reply is parsed exactly like getDevices, so the caller gets a
                    // device list back from the same call.
                    val devicesJsonArray = result.body.getJSONArray("Devices")
                    val devices = devicesByJson(devicesJsonArray)
                    RequestDevicesResult.Success(devices)
                }
                is MPBackendManager.CloudResponse.ServerError -> RequestDevicesResult.Error(result.errorType)
            }
        }.getOrElse {
            RequestDevicesResult.Error(null)
        }
    }

    /**
     * Builds the list in array order, creating a new MPDevice with the application context for
     * each entry.
     */
    private fun devicesByJson(devicesJsonArray: JSONArray): List<MPDevice> {
        val devices = mutableListOf<MPDevice>()
        for (i in 0 until devicesJsonArray.length()) {
            // getJSONObject needs every element to be a JSON object; there is no optional read
            // here.
            val deviceJson = devicesJsonArray.getJSONObject(i)
            val device = MPDevice(applicationContext).restoreFromJson(deviceJson)
            // Entries for which restoreFromJson returns null are skipped. With three entries and
            // one unreadable, the list holds two devices.
            device?.also { devices.add(it) }
        }
        return devices
    }
}
