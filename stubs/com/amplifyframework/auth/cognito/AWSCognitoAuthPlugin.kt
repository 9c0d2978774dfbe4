// Stand-in for Amplify's Cognito auth plugin (com.amplifyframework:aws-auth-cognito), because the sign-in service
// (Amazon Cognito user pools) cannot be had here; no sign-in service is rebuilt. E-mail users are kept on the device
// (this plugin's SharedPreferences): sign-up (the pool confirms accounts itself, as the app signs in right after
// sign-up; the e-mail stays unverified and a code is "sent" for it), sign-in with the password, optional TOTP
// (RFC 6238) as second step, sign-out, attributes with e-mail confirmation by code, password change and reset by
// code. Codes are not delivered anywhere: a test reads them with AWSCognitoAuthPlugin.lastCodeFor(email).
// The session carries unsigned user-pool JWTs ("sub" is a stable UUID per user) and placeholder AWS credentials
// (the local object store does not check signatures). Social sign-in and the calls the app does not make report an
// AuthException saying they are not available in this build.
package com.amplifyframework.auth.cognito

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.util.Base64
import aws.smithy.kotlin.runtime.time.Instant
import com.amplifyframework.auth.AWSCognitoUserPoolTokens
import com.amplifyframework.auth.AWSCredentials
import com.amplifyframework.auth.AWSTemporaryCredentials
import com.amplifyframework.auth.AuthChannelEventName
import com.amplifyframework.auth.AuthCodeDeliveryDetails
import com.amplifyframework.auth.AuthDevice
import com.amplifyframework.auth.AuthException
import com.amplifyframework.auth.AuthPlugin
import com.amplifyframework.auth.AuthProvider
import com.amplifyframework.auth.AuthSession
import com.amplifyframework.auth.AuthUser
import com.amplifyframework.auth.AuthUserAttribute
import com.amplifyframework.auth.AuthUserAttributeKey
import com.amplifyframework.auth.MFAType
import com.amplifyframework.auth.TOTPSetupDetails
import com.amplifyframework.auth.cognito.exceptions.service.CodeExpiredException
import com.amplifyframework.auth.cognito.exceptions.service.CodeMismatchException
import com.amplifyframework.auth.cognito.exceptions.service.InvalidParameterException
import com.amplifyframework.auth.cognito.exceptions.service.InvalidPasswordException
import com.amplifyframework.auth.cognito.exceptions.service.UserNotFoundException
import com.amplifyframework.auth.cognito.exceptions.service.UsernameExistsException
import com.amplifyframework.auth.cognito.options.AWSCognitoAuthVerifyTOTPSetupOptions
import com.amplifyframework.auth.exceptions.InvalidStateException
import com.amplifyframework.auth.exceptions.NotAuthorizedException
import com.amplifyframework.auth.exceptions.SignedOutException
import com.amplifyframework.auth.options.AuthConfirmResetPasswordOptions
import com.amplifyframework.auth.options.AuthConfirmSignInOptions
import com.amplifyframework.auth.options.AuthConfirmSignUpOptions
import com.amplifyframework.auth.options.AuthFetchSessionOptions
import com.amplifyframework.auth.options.AuthResendSignUpCodeOptions
import com.amplifyframework.auth.options.AuthResendUserAttributeConfirmationCodeOptions
import com.amplifyframework.auth.options.AuthResetPasswordOptions
import com.amplifyframework.auth.options.AuthSignInOptions
import com.amplifyframework.auth.options.AuthSignOutOptions
import com.amplifyframework.auth.options.AuthSignUpOptions
import com.amplifyframework.auth.options.AuthUpdateUserAttributeOptions
import com.amplifyframework.auth.options.AuthUpdateUserAttributesOptions
import com.amplifyframework.auth.options.AuthVerifyTOTPSetupOptions
import com.amplifyframework.auth.options.AuthWebUISignInOptions
import com.amplifyframework.auth.result.AuthResetPasswordResult
import com.amplifyframework.auth.result.AuthSessionResult
import com.amplifyframework.auth.result.AuthSignInResult
import com.amplifyframework.auth.result.AuthSignOutResult
import com.amplifyframework.auth.result.AuthSignUpResult
import com.amplifyframework.auth.result.AuthUpdateAttributeResult
import com.amplifyframework.auth.result.step.AuthNextResetPasswordStep
import com.amplifyframework.auth.result.step.AuthNextSignInStep
import com.amplifyframework.auth.result.step.AuthNextSignUpStep
import com.amplifyframework.auth.result.step.AuthNextUpdateAttributeStep
import com.amplifyframework.auth.result.step.AuthResetPasswordStep
import com.amplifyframework.auth.result.step.AuthSignInStep
import com.amplifyframework.auth.result.step.AuthSignUpStep
import com.amplifyframework.auth.result.step.AuthUpdateAttributeStep
import com.amplifyframework.core.Action
import com.amplifyframework.core.Amplify
import com.amplifyframework.core.Consumer
import com.amplifyframework.hub.HubChannel
import com.amplifyframework.hub.HubEvent
import org.json.JSONObject
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class AWSCognitoAuthPlugin : AuthPlugin<Void?>() {
    private var prefs: SharedPreferences? = null
    private var region = "us-east-1"
    private var poolId = "us-east-1_LOCALPOOL"
    private var clientId = "localappclientid"

    /** The user whose sign-in waits for a TOTP code (confirmSignIn); kept in memory, as Cognito keeps its session. */
    private var pendingMfaUser: String? = null

    override fun getPluginKey() = "awsCognitoAuthPlugin"

    override fun configure(pluginConfiguration: JSONObject?, context: Context) {
        pluginConfiguration?.optJSONObject("CognitoUserPool")?.optJSONObject("Default")?.let {
            poolId = it.optString("PoolId", poolId)
            clientId = it.optString("AppClientId", clientId)
            region = it.optString("Region", region)
        }
        prefs = context.applicationContext.getSharedPreferences("awsCognitoAuthPluginStandIn", Context.MODE_PRIVATE)
    }

    /**
     * This stub always gives null here, while Amplify's plugin hands back its Cognito service
     * clients as the escape hatch, so code that reaches for them gets nothing.
     */
    override fun getEscapeHatch(): Void? = null

    /**
     * This is a fixed string, not the library version number that Amplify's plugin reports.
     */
    override fun getVersion() = "stand-in"

    //region Sign-up, sign-in, sign-out

    override fun signUp(
        username: String,
        password: String,
        options: AuthSignUpOptions,
        onSuccess: Consumer<AuthSignUpResult>,
        onError: Consumer<AuthException>
    ) = answer(onSuccess, onError) {
        val users = users()
        val key = key(username)
        if (key.isEmpty()) throw InvalidParameterException("The username is empty.")
        if (users.has(key)) throw UsernameExistsException()
        checkPasswordPolicy(password)
        val sub = UUID.randomUUID().toString()
        val attributes = JSONObject()
        options.userAttributes.forEach { attributes.put(it.key.keyString, it.value) }
        if (!attributes.has("email") && key.contains("@")) attributes.put("email", key)
        attributes.put("email_verified", "false")
        attributes.put("sub", sub)
        val user = JSONObject()
            .put("sub", sub)
            .put("identityId", "$region:${UUID.randomUUID()}")
            .put("attributes", attributes)
        setPassword(user, password)
        val details = attributes.optString("email").takeIf { it.isNotEmpty() }?.let { sendCode(user, "email", it) }
        users.put(key, user)
        save(users)
        // Here sign-up always ends with isSignUpComplete true and step DONE. In Amplify the
        // outcome comes from the user pool, which gives CONFIRM_SIGN_UP_STEP for an account it
        // does not confirm itself.
        AuthSignUpResult(true, AuthNextSignUpStep(AuthSignUpStep.DONE, emptyMap(), details), sub)
    }

    override fun signIn(
        username: String?,
        password: String?,
        options: AuthSignInOptions,
        onSuccess: Consumer<AuthSignInResult>,
        onError: Consumer<AuthException>
    ) = answer(onSuccess, onError) {
        if (signedInKey() != null) {
            throw InvalidStateException("There is already a user in signedIn state.", "Sign out the user first.")
        }
        val users = users()
        val key = findKey(users, username ?: "") ?: throw UserNotFoundException()
        val user = users.getJSONObject(key)
        if (!passwordMatches(user, password ?: "")) {
            throw NotAuthorizedException("Incorrect username or password.", "Check the username and password.")
        }
        if (user.optBoolean("totpEnabled")) {
            pendingMfaUser = key
            AuthSignInResult(
                false,
                AuthNextSignInStep(AuthSignInStep.CONFIRM_SIGN_IN_WITH_TOTP_CODE, emptyMap(), null, null, setOf(MFAType.TOTP))
            )
        } else {
            startSession(key)
            signedInResult()
        }
    }

    override fun signIn(
        username: String?,
        password: String?,
        onSuccess: Consumer<AuthSignInResult>,
        onError: Consumer<AuthException>
    ) = signIn(username, password, AuthSignInOptions.defaults(), onSuccess, onError)

    override fun confirmSignIn(
        challengeResponse: String,
        options: AuthConfirmSignInOptions,
        onSuccess: Consumer<AuthSignInResult>,
        onError: Consumer<AuthException>
    ) = answer(onSuccess, onError) {
        val key = pendingMfaUser
            ?: throw InvalidStateException("No sign-in waits for a code.", "Sign in first.")
        val user = users().optJSONObject(key) ?: throw UserNotFoundException()
        if (!totpMatches(user.optString("totpSecret"), challengeResponse)) throw CodeMismatchException()
        pendingMfaUser = null
        startSession(key)
        signedInResult()
    }

    override fun confirmSignIn(
        challengeResponse: String,
        onSuccess: Consumer<AuthSignInResult>,
        onError: Consumer<AuthException>
    ) = confirmSignIn(challengeResponse, AuthConfirmSignInOptions.defaults(), onSuccess, onError)

    override fun signInWithSocialWebUI(
        provider: AuthProvider,
        callingActivity: Activity,
        onSuccess: Consumer<AuthSignInResult>,
        onError: Consumer<AuthException>
    ) = onError.accept(unavailable("Social sign-in"))

    override fun signInWithSocialWebUI(
        provider: AuthProvider,
        callingActivity: Activity,
        options: AuthWebUISignInOptions,
        onSuccess: Consumer<AuthSignInResult>,
        onError: Consumer<AuthException>
    ) = onError.accept(unavailable("Social sign-in"))

    override fun signOut(onComplete: Consumer<AuthSignOutResult>) {
        val wasSignedIn = synchronized(this) {
            pendingMfaUser = null
            val key = signedInKey()
            prefs?.edit()?.remove("session")?.apply()
            key != null
        }
        if (wasSignedIn) publish(AuthChannelEventName.SIGNED_OUT)
        // This stub reports a plain AuthSignOutResult after dropping the local session. Amplify's
        // plugin first revokes the tokens with Cognito and then reports an
        // AWSCognitoAuthSignOutResult, which tells a complete sign-out from a partial or failed
        // one.
        onComplete.accept(AuthSignOutResult())
    }

    /**
     * Options such as global sign-out are ignored here. Only the session kept in this plugin's
     * preferences is removed, and no tokens are revoked.
     */
    override fun signOut(options: AuthSignOutOptions, onComplete: Consumer<AuthSignOutResult>) = signOut(onComplete)

    //endregion

    //region Session and user

    override fun fetchAuthSession(onSuccess: Consumer<AuthSession>, onError: Consumer<AuthException>) =
        answer(onSuccess, onError) { session() }

    /**
     * The options are ignored, including a forced token refresh. Every call already builds new
     * tokens from the stored user, each valid for an hour from the call.
     */
    override fun fetchAuthSession(
        options: AuthFetchSessionOptions,
        onSuccess: Consumer<AuthSession>,
        onError: Consumer<AuthException>
    ) = fetchAuthSession(onSuccess, onError)

    override fun getCurrentUser(onSuccess: Consumer<AuthUser>, onError: Consumer<AuthException>) =
        answer(onSuccess, onError) {
            val (key, user) = currentUser()
            AuthUser(user.getString("sub"), key)
        }

    /**
     * This only checks that a user is signed in. Nothing is recorded, unlike Amplify, which
     * registers the device with the user pool.
     */
    override fun rememberDevice(onSuccess: Action, onError: Consumer<AuthException>) =
        act(onSuccess, onError) { currentUser() }

    override fun fetchUserAttributes(
        onSuccess: Consumer<List<AuthUserAttribute>>,
        onError: Consumer<AuthException>
    ) = answer(onSuccess, onError) {
        val attributes = currentUser().second.getJSONObject("attributes")
        attributes.keys().asSequence()
            .map { AuthUserAttribute(AuthUserAttributeKey.custom(it), attributes.getString(it)) }
            .toList()
    }

    override fun updateUserAttribute(
        attribute: AuthUserAttribute,
        options: AuthUpdateUserAttributeOptions,
        onSuccess: Consumer<AuthUpdateAttributeResult>,
        onError: Consumer<AuthException>
    ) = answer(onSuccess, onError) {
        val users = users()
        val (key, user) = currentUser(users)
        val attributes = user.getJSONObject("attributes")
        val name = attribute.key.keyString
        val value = attribute.value ?: ""
        if (name == "sub" || name == "email_verified") throw InvalidParameterException("$name cannot be changed.")
        val result = if (name == "email") {
            if (!value.contains("@")) throw InvalidParameterException("Invalid email address format.")
            attributes.put("email", value.trim())
            attributes.put("email_verified", "false")
            val details = sendCode(user, "email", value.trim())
            AuthUpdateAttributeResult(
                false,
                AuthNextUpdateAttributeStep(AuthUpdateAttributeStep.CONFIRM_ATTRIBUTE_WITH_CODE, emptyMap(), details)
            )
        } else {
            attributes.put(name, value)
            AuthUpdateAttributeResult(true, AuthNextUpdateAttributeStep(AuthUpdateAttributeStep.DONE, emptyMap(), null))
        }
        users.put(key, user)
        save(users)
        result
    }

    override fun updateUserAttribute(
        attribute: AuthUserAttribute,
        onSuccess: Consumer<AuthUpdateAttributeResult>,
        onError: Consumer<AuthException>
    ) = updateUserAttribute(attribute, AuthUpdateUserAttributeOptions.defaults(), onSuccess, onError)

    override fun resendUserAttributeConfirmationCode(
        attributeKey: AuthUserAttributeKey,
        options: AuthResendUserAttributeConfirmationCodeOptions,
        onSuccess: Consumer<AuthCodeDeliveryDetails>,
        onError: Consumer<AuthException>
    ) = answer(onSuccess, onError) {
        val users = users()
        val (key, user) = currentUser(users)
        val email = user.getJSONObject("attributes").optString("email")
        if (attributeKey.keyString != "email" || email.isEmpty()) {
            throw InvalidParameterException("No code can be sent for ${attributeKey.keyString}.")
        }
        val details = sendCode(user, "email", email)
        users.put(key, user)
        save(users)
        details
    }

    override fun resendUserAttributeConfirmationCode(
        attributeKey: AuthUserAttributeKey,
        onSuccess: Consumer<AuthCodeDeliveryDetails>,
        onError: Consumer<AuthException>
    ) = resendUserAttributeConfirmationCode(
        attributeKey, AuthResendUserAttributeConfirmationCodeOptions.defaults(), onSuccess, onError
    )

    override fun confirmUserAttribute(
        attributeKey: AuthUserAttributeKey,
        confirmationCode: String,
        onSuccess: Action,
        onError: Consumer<AuthException>
    ) = act(onSuccess, onError) {
        val users = users()
        val (key, user) = currentUser(users)
        if (attributeKey.keyString != "email") {
            throw InvalidParameterException("${attributeKey.keyString} cannot be confirmed.")
        }
        takeCode(user, "email", confirmationCode)
        user.getJSONObject("attributes").put("email_verified", "true")
        users.put(key, user)
        save(users)
    }

    //endregion

    //region Passwords

    override fun updatePassword(
        oldPassword: String,
        newPassword: String,
        onSuccess: Action,
        onError: Consumer<AuthException>
    ) = act(onSuccess, onError) {
        val users = users()
        val (key, user) = currentUser(users)
        if (!passwordMatches(user, oldPassword)) {
            throw NotAuthorizedException("Incorrect username or password.", "Check the old password.")
        }
        checkPasswordPolicy(newPassword)
        setPassword(user, newPassword)
        users.put(key, user)
        save(users)
    }

    override fun resetPassword(
        username: String,
        options: AuthResetPasswordOptions,
        onSuccess: Consumer<AuthResetPasswordResult>,
        onError: Consumer<AuthException>
    ) = answer(onSuccess, onError) {
        val users = users()
        val key = findKey(users, username) ?: throw UserNotFoundException()
        val user = users.getJSONObject(key)
        val email = user.getJSONObject("attributes").optString("email")
        if (email.isEmpty()) throw InvalidParameterException("The user has no email to send a code to.")
        val details = sendCode(user, "reset", email)
        users.put(key, user)
        save(users)
        AuthResetPasswordResult(
            false,
            AuthNextResetPasswordStep(AuthResetPasswordStep.CONFIRM_RESET_PASSWORD_WITH_CODE, emptyMap(), details)
        )
    }

    override fun resetPassword(
        username: String,
        onSuccess: Consumer<AuthResetPasswordResult>,
        onError: Consumer<AuthException>
    ) = resetPassword(username, AuthResetPasswordOptions.defaults(), onSuccess, onError)

    override fun confirmResetPassword(
        username: String,
        newPassword: String,
        confirmationCode: String,
        options: AuthConfirmResetPasswordOptions,
        onSuccess: Action,
        onError: Consumer<AuthException>
    ) = act(onSuccess, onError) {
        val users = users()
        val key = findKey(users, username) ?: throw UserNotFoundException()
        val user = users.getJSONObject(key)
        checkPasswordPolicy(newPassword)
        takeCode(user, "reset", confirmationCode)
        setPassword(user, newPassword)
        users.put(key, user)
        save(users)
    }

    override fun confirmResetPassword(
        username: String,
        newPassword: String,
        confirmationCode: String,
        onSuccess: Action,
        onError: Consumer<AuthException>
    ) = confirmResetPassword(
        username, newPassword, confirmationCode, AuthConfirmResetPasswordOptions.defaults(), onSuccess, onError
    )

    //endregion

    //region TOTP and MFA preference

    override fun setUpTOTP(onSuccess: Consumer<TOTPSetupDetails>, onError: Consumer<AuthException>) =
        answer(onSuccess, onError) {
            val users = users()
            val (key, user) = currentUser(users)
            val secret = base32(ByteArray(20).also { random.nextBytes(it) })
            user.put("totpPending", secret)
            users.put(key, user)
            save(users)
            TOTPSetupDetails(secret, key)
        }

    override fun verifyTOTPSetup(code: String, onSuccess: Action, onError: Consumer<AuthException>) =
        verifyTOTPSetup(code, AuthVerifyTOTPSetupOptions.defaults(), onSuccess, onError)

    override fun verifyTOTPSetup(
        code: String,
        options: AuthVerifyTOTPSetupOptions,
        onSuccess: Action,
        onError: Consumer<AuthException>
    ) = act(onSuccess, onError) {
        val users = users()
        val (key, user) = currentUser(users)
        val secret = user.optString("totpPending").takeIf { it.isNotEmpty() }
            ?: throw InvalidStateException("No TOTP setup waits for a code.", "Call setUpTOTP first.")
        if (!totpMatches(secret, code)) throw CodeMismatchException()
        user.remove("totpPending")
        user.put("totpSecret", secret)
        (options as? AWSCognitoAuthVerifyTOTPSetupOptions)?.friendlyDeviceName?.let { user.put("totpDeviceName", it) }
        users.put(key, user)
        save(users)
    }

    /** Sets the SMS and TOTP preferences; null leaves one unchanged. TOTP needs a verified TOTP setup; SMS is not offered. */
    fun updateMFAPreference(
        sms: MFAPreference?,
        totp: MFAPreference?,
        onSuccess: Action,
        onError: Consumer<AuthException>
    ) = act(onSuccess, onError) {
        val users = users()
        val (key, user) = currentUser(users)
        if (sms == MFAPreference.ENABLED) throw InvalidParameterException("The user has no phone number for SMS MFA.")
        when (totp) {
            MFAPreference.ENABLED -> {
                if (user.optString("totpSecret").isEmpty()) {
                    throw InvalidParameterException("User has not verified software token mfa.")
                }
                user.put("totpEnabled", true)
            }
            MFAPreference.DISABLED -> user.put("totpEnabled", false)
            null -> {}
        }
        users.put(key, user)
        save(users)
    }

    fun fetchMFAPreference(onSuccess: Consumer<UserMFAPreference>, onError: Consumer<AuthException>) =
        answer(onSuccess, onError) {
            if (currentUser().second.optBoolean("totpEnabled")) {
                UserMFAPreference(setOf(MFAType.TOTP), MFAType.TOTP)
            } else {
                UserMFAPreference(null, null)
            }
        }

    //endregion

    //region Calls the app does not make

    override fun confirmSignUp(
        username: String,
        confirmationCode: String,
        options: AuthConfirmSignUpOptions,
        onSuccess: Consumer<AuthSignUpResult>,
        onError: Consumer<AuthException>
    ) = onError.accept(unavailable("confirmSignUp"))

    override fun confirmSignUp(
        username: String,
        confirmationCode: String,
        onSuccess: Consumer<AuthSignUpResult>,
        onError: Consumer<AuthException>
    ) = onError.accept(unavailable("confirmSignUp"))

    override fun resendSignUpCode(
        username: String,
        options: AuthResendSignUpCodeOptions,
        onSuccess: Consumer<AuthCodeDeliveryDetails>,
        onError: Consumer<AuthException>
    ) = onError.accept(unavailable("resendSignUpCode"))

    override fun resendSignUpCode(
        username: String,
        onSuccess: Consumer<AuthCodeDeliveryDetails>,
        onError: Consumer<AuthException>
    ) = onError.accept(unavailable("resendSignUpCode"))

    override fun signInWithWebUI(
        callingActivity: Activity,
        onSuccess: Consumer<AuthSignInResult>,
        onError: Consumer<AuthException>
    ) = onError.accept(unavailable("Web UI sign-in"))

    override fun signInWithWebUI(
        callingActivity: Activity,
        options: AuthWebUISignInOptions,
        onSuccess: Consumer<AuthSignInResult>,
        onError: Consumer<AuthException>
    ) = onError.accept(unavailable("Web UI sign-in"))

    /**
     * The body is empty, so the intent is dropped. Amplify's plugin finishes a hosted-UI sign-in
     * from this response.
     */
    override fun handleWebUISignInResponse(intent: Intent?) {}

    override fun forgetDevice(onSuccess: Action, onError: Consumer<AuthException>) =
        onError.accept(unavailable("forgetDevice"))

    override fun forgetDevice(device: AuthDevice, onSuccess: Action, onError: Consumer<AuthException>) =
        onError.accept(unavailable("forgetDevice"))

    override fun fetchDevices(onSuccess: Consumer<List<AuthDevice>>, onError: Consumer<AuthException>) =
        onError.accept(unavailable("fetchDevices"))

    override fun updateUserAttributes(
        attributes: List<AuthUserAttribute>,
        options: AuthUpdateUserAttributesOptions,
        onSuccess: Consumer<Map<AuthUserAttributeKey, AuthUpdateAttributeResult>>,
        onError: Consumer<AuthException>
    ) = onError.accept(unavailable("updateUserAttributes"))

    override fun updateUserAttributes(
        attributes: List<AuthUserAttribute>,
        onSuccess: Consumer<Map<AuthUserAttributeKey, AuthUpdateAttributeResult>>,
        onError: Consumer<AuthException>
    ) = onError.accept(unavailable("updateUserAttributes"))

    override fun deleteUser(onSuccess: Action, onError: Consumer<AuthException>) =
        onError.accept(unavailable("deleteUser"))

    //endregion

    //region Private

    /** Runs [work] under the plugin's lock; its AuthException goes to [onError], its result to [onSuccess]. */
    private fun <T : Any> answer(onSuccess: Consumer<T>, onError: Consumer<AuthException>, work: () -> T) {
        val result = try {
            synchronized(this) { work() }
        } catch (e: AuthException) {
            onError.accept(e)
            return
        }
        onSuccess.accept(result)
    }

    private fun act(onSuccess: Action, onError: Consumer<AuthException>, work: () -> Unit) =
        answer(Consumer<Unit> { onSuccess.call() }, onError, work)

    private fun unavailable(what: String) =
        AuthException("$what is not available in this build", "Sign in with e-mail and password.")

    private fun prefs(): SharedPreferences =
        prefs ?: throw InvalidStateException("The auth plugin is not configured.", "Call Amplify.configure first.")

    private fun users() = JSONObject(prefs().getString("users", null) ?: "{}")

    private fun save(users: JSONObject) = prefs().edit().putString("users", users.toString()).apply()

    private fun key(username: String) = username.trim().lowercase()

    /** The stored user of [username], or the user whose verified e-mail it is. */
    private fun findKey(users: JSONObject, username: String): String? {
        val key = key(username)
        if (users.has(key)) return key
        return users.keys().asSequence().firstOrNull { k ->
            val attributes = users.getJSONObject(k).getJSONObject("attributes")
            attributes.optString("email").equals(key, true) && attributes.optString("email_verified") == "true"
        }
    }

    private fun signedInKey() = prefs?.getString("session", null)

    private fun currentUser(users: JSONObject = users()): Pair<String, JSONObject> {
        val key = signedInKey() ?: throw SignedOutException()
        val user = users.optJSONObject(key) ?: throw SignedOutException()
        return key to user
    }

    private fun startSession(key: String) {
        prefs().edit().putString("session", key).apply()
        publish(AuthChannelEventName.SIGNED_IN)
    }

    private fun signedInResult() =
        AuthSignInResult(true, AuthNextSignInStep(AuthSignInStep.DONE, emptyMap(), null, null, null))

    private fun publish(event: AuthChannelEventName) {
        // A plugin used without Amplify.configure (a test calling it directly) has no Hub to tell.
        runCatching { Amplify.Hub.publish(HubChannel.AUTH, HubEvent.create(event)) }
    }

    private fun session(): AWSCognitoAuthSession {
        val key = signedInKey()
        val user = key?.let { users().optJSONObject(it) }
        if (key == null || user == null) {
            return AWSCognitoAuthSession(
                false,
                AuthSessionResult.failure(SignedOutException()),
                AuthSessionResult.failure(SignedOutException()),
                AuthSessionResult.failure(SignedOutException()),
                AuthSessionResult.failure(SignedOutException())
            )
        }
        val sub = user.getString("sub")
        val attributes = user.getJSONObject("attributes")
        val now = System.currentTimeMillis() / 1000
        val expires = now + 3600
        val email = attributes.optString("email")
        val name = attributes.optString("name")
        // Cognito access tokens carry no email or name claim, since those sit in the ID token.
        // These tokens carry both and have no iss claim, so code that reads them here can behave
        // differently against a real pool.
        val accessToken = jwt(
            JSONObject().put("sub", sub).put("username", key).put("email", email).put("name", name)
                .put("token_use", "access").put("client_id", clientId).put("scope", "aws.cognito.signin.user.admin")
                .put("iat", now).put("exp", expires)
        )
        val idToken = jwt(
            JSONObject().put("sub", sub).put("username", key).put("cognito:username", key).put("email", email)
                .put("email_verified", attributes.optString("email_verified") == "true").put("name", name)
                .put("token_use", "id").put("aud", clientId).put("iat", now).put("exp", expires)
        )
        val compactSub = sub.replace("-", "")
        val credentials = AWSTemporaryCredentials(
            "ASIA" + compactSub.take(16).uppercase(),
            "standin" + compactSub,
            "standin-session-$compactSub",
            Instant.fromEpochSeconds(expires)
        )
        return AWSCognitoAuthSession(
            true,
            AuthSessionResult.success(user.getString("identityId")),
            AuthSessionResult.success<AWSCredentials>(credentials),
            AuthSessionResult.success(sub),
            AuthSessionResult.success(AWSCognitoUserPoolTokens(accessToken, idToken, "standin-refresh-$compactSub"))
        )
    }

    /** An unsigned JWT: base64url(header).base64url(payload). */
    private fun jwt(payload: JSONObject): String {
        val flags = Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
        fun part(json: JSONObject) = Base64.encodeToString(json.toString().toByteArray(Charsets.UTF_8), flags)
        return part(JSONObject().put("alg", "none").put("typ", "JWT")) + "." + part(payload) + "."
    }

    /** Cognito's default password policy asks for at least 8 characters. */
    private fun checkPasswordPolicy(password: String) {
        // Only the length is checked. A Cognito pool enforces the policy configured on it, and by
        // default that policy also asks for digits, symbols, and upper- and lower-case letters. A
        // password accepted here can therefore be refused by a pool.
        if (password.length < 8) throw InvalidPasswordException()
    }

    private fun setPassword(user: JSONObject, password: String) {
        val salt = hex(ByteArray(16).also { random.nextBytes(it) })
        user.put("salt", salt).put("passwordHash", hash(salt, password))
    }

    private fun passwordMatches(user: JSONObject, password: String) =
        MessageDigest.isEqual(
            hash(user.getString("salt"), password).toByteArray(),
            user.getString("passwordHash").toByteArray()
        )

    private fun hash(salt: String, password: String) =
        hex(MessageDigest.getInstance("SHA-256").digest((salt + password).toByteArray(Charsets.UTF_8)))

    /** Keeps a new 6-digit code for [purpose] ("email", "reset") as if it were sent to [email]. */
    private fun sendCode(user: JSONObject, purpose: String, email: String): AuthCodeDeliveryDetails {
        val code = "%06d".format(random.nextInt(1_000_000))
        val codes = user.optJSONObject("codes") ?: JSONObject().also { user.put("codes", it) }
        codes.put(purpose, code)
        lastCodes[key(email)] = code
        return AuthCodeDeliveryDetails(mask(email), AuthCodeDeliveryDetails.DeliveryMedium.EMAIL, "email")
    }

    /** Uses up the code kept for [purpose]; a wrong one leaves it in place. */
    private fun takeCode(user: JSONObject, purpose: String, code: String) {
        val codes = user.optJSONObject("codes")
        val kept = codes?.optString(purpose)?.takeIf { it.isNotEmpty() } ?: throw CodeExpiredException()
        if (kept != code.trim()) throw CodeMismatchException()
        codes.remove(purpose)
    }

    /** a***@e***: the form Cognito gives a code's destination in. */
    private fun mask(email: String): String {
        val at = email.indexOf('@')
        if (at <= 0) return email.take(1) + "***"
        return email.take(1) + "***@" + email.substring(at + 1).take(1) + "***"
    }

    private fun totpMatches(secret: String, code: String): Boolean {
        if (secret.isEmpty()) return false
        val now = System.currentTimeMillis()
        return (-1..1).any { totpCode(secret, now + it * 30_000L) == code.trim() }
    }

    //endregion

    companion object {
        private val random = SecureRandom()
        private val lastCodes = ConcurrentHashMap<String, String>()
        private const val BASE32 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567"

        /** The last code the stand-in "sent" to [email] (sign-up, e-mail change, password reset); for tests. */
        @JvmStatic
        fun lastCodeFor(email: String): String? = lastCodes[email.trim().lowercase()]

        /** The RFC 6238 code (HmacSHA1, 30 s steps, 6 digits) of a base32 shared secret at [timeMillis]. */
        @JvmStatic
        @JvmOverloads
        fun totpCode(sharedSecret: String, timeMillis: Long = System.currentTimeMillis()): String {
            val mac = Mac.getInstance("HmacSHA1")
            mac.init(SecretKeySpec(unbase32(sharedSecret), "HmacSHA1"))
            val hmac = mac.doFinal(ByteBuffer.allocate(8).putLong(timeMillis / 1000 / 30).array())
            val offset = hmac[hmac.size - 1].toInt() and 0x0f
            val binary = ((hmac[offset].toInt() and 0x7f) shl 24) or
                ((hmac[offset + 1].toInt() and 0xff) shl 16) or
                ((hmac[offset + 2].toInt() and 0xff) shl 8) or
                (hmac[offset + 3].toInt() and 0xff)
            return "%06d".format(binary % 1_000_000)
        }

        private fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }

        private fun base32(bytes: ByteArray): String {
            val out = StringBuilder()
            var buffer = 0
            var bits = 0
            for (b in bytes) {
                buffer = (buffer shl 8) or (b.toInt() and 0xff)
                bits += 8
                while (bits >= 5) {
                    out.append(BASE32[(buffer shr (bits - 5)) and 0x1f])
                    bits -= 5
                }
            }
            if (bits > 0) out.append(BASE32[(buffer shl (5 - bits)) and 0x1f])
            return out.toString()
        }

        private fun unbase32(text: String): ByteArray {
            val out = java.io.ByteArrayOutputStream()
            var buffer = 0
            var bits = 0
            for (c in text.uppercase()) {
                val v = BASE32.indexOf(c)
                if (v < 0) continue
                buffer = (buffer shl 5) or v
                bits += 5
                if (bits >= 8) {
                    out.write((buffer shr (bits - 8)) and 0xff)
                    bits -= 8
                }
            }
            return out.toByteArray()
        }
    }
}
