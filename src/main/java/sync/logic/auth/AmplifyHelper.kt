/*
 * Wraps the Amplify Auth (Cognito) API for email/password and social sign-in, sign-up, session
 * checks, attribute and password changes, and TOTP MFA, turning each Amplify callback into the
 * caller's success and error lambdas. A Hub subscription made at construction keeps a cached
 * signed-in flag in step with auth events, passes sign-out and expiry on to registered Listeners,
 * and raises needReAuthFlow when the session expires. Paths that load the user run
 * fetchAuthSession, then the private fetchUserAttributes, then userFromAttributes, which builds an
 * MPAWSUser and stores the user id. The same path records in SharedPreferences whether the login
 * was social. processSignInResult clears the re-auth flag once sign-in reaches DONE.
 */
package sync.logic.auth

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import aws.smithy.kotlin.runtime.http.HttpException
import com.amplifyframework.auth.AuthChannelEventName
import com.amplifyframework.auth.AuthException
import com.amplifyframework.auth.AuthProvider
import com.amplifyframework.auth.AuthUserAttribute
import com.amplifyframework.auth.AuthUserAttributeKey
import com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin
import com.amplifyframework.auth.cognito.AWSCognitoAuthSession
import com.amplifyframework.auth.cognito.MFAPreference
import com.amplifyframework.auth.cognito.exceptions.service.CodeValidationException
import com.amplifyframework.auth.cognito.options.AWSCognitoAuthSignInOptions
import com.amplifyframework.auth.cognito.options.AWSCognitoAuthVerifyTOTPSetupOptions
import com.amplifyframework.auth.cognito.options.AuthFlowType
import com.amplifyframework.auth.options.AuthSignUpOptions
import com.amplifyframework.auth.result.AuthSignInResult
import com.amplifyframework.auth.result.step.AuthResetPasswordStep
import com.amplifyframework.auth.result.step.AuthSignInStep
import com.amplifyframework.core.Amplify
import com.amplifyframework.core.InitializationStatus
import com.amplifyframework.hub.HubChannel
import com.amplifyframework.hub.HubEvent
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.NetworkManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import sync.logic.MPAWSUser

/**
 * Holds no Amplify state of its own besides the cached sign-in flag, the cached user id, the
 * listener list and the re-auth flow; everything else is read from Amplify or the preferences file
 * on each call.
 */
class AmplifyHelper(
	@ApplicationContext
	private val applicationContext: Context,
	private val logger: ILogger,
	private val networkManager: NetworkManager
) {

	/**
	 * Set true by the SIGNED_IN event or by a signed-in session in checkForUser, and set false by
	 * signOut, SIGNED_OUT and USER_DELETED; SESSION_EXPIRED leaves it unchanged.
	 */
	private var cachedIsSignedIn = false
	/**
	 * Stays null until userFromAttributes runs at least once. It then holds the session identity
	 * id, not the sub or provider id.
	 */
	private var cachedUserId: String? = null

	/**
	 * The subscription lives as long as Amplify's Hub; this class has no matching unsubscribe.
	 */
	init {
		Amplify.Hub.subscribe(HubChannel.AUTH) { hubEvent: HubEvent<*> ->
			logger.d(tag(), "Amplify Event: ${hubEvent.name}")
			when (hubEvent.name) {
				// Initialization status events are matched first and ignored, so they never reach
				// the AuthChannelEventName lookup below.
				InitializationStatus.SUCCEEDED.toString() -> {}

				InitializationStatus.FAILED.toString() -> {}

				else -> {
					// Only these four events change state; any other auth event name matches no
					// branch and does nothing.
					when (AuthChannelEventName.valueOf(hubEvent.name)) {
						AuthChannelEventName.SIGNED_IN -> {
							cachedIsSignedIn = true
						}
						// Clears the saved social provider before notifying, so listeners already
						// see isSocialSignIn as false.
						AuthChannelEventName.SIGNED_OUT -> {
							clearSocialLoginWithAmplify()
							cachedIsSignedIn = false
							sessionStateListeners.forEach { it.onSignedOut() }
						}
						// Expiry only raises the re-auth flag and notifies listeners; the
						// signed-in flag and the saved provider stay as they were.
						AuthChannelEventName.SESSION_EXPIRED -> {
							setNeedReAuthState(true)
							sessionStateListeners.forEach { it.onInvalidTokens() }
						}
						AuthChannelEventName.USER_DELETED -> {
							clearSocialLoginWithAmplify()
							cachedIsSignedIn = false
							sessionStateListeners.forEach { it.onSignedOut() }
						}
					}
				}
			}
		}
	}

	/**
	 * Reads the preferences file on each access. It is true only after a social user's attributes
	 * were loaded and before any sign-out clears the entry.
	 */
	val isSocialSignIn get() = savedAmplifySocialProvider() != null


	/**
	 * Reports exactly one of three outcomes. Transport or session-type errors go to onError, while
	 * a session that is not signed in, or a failed attribute or MFA lookup, goes to onNeedReAuth.
	 */
	fun checkForUser(
		onFetched: (MPAWSUser) -> Unit,
		onNeedReAuth: () -> Unit,
		onError: (Exception) -> Unit
	) {
		// This call only logs the current user id or the failure cause; the outcome below depends
		// only on fetchAuthSession.
		Amplify.Auth.getCurrentUser({ logger.d(tag(), "{getCurrentUser} ${it.userId}") }, { logger.d(tag(), "{getCurrentUser} ${it.cause}") })
		fetchAuthSession(
			onSuccess = { awsSession ->
				if (awsSession.isSignedIn) {
					cachedIsSignedIn = true
					// The MFA flag is fetched only after attributes succeed, so onFetched always
					// receives a user whose isEnabledMFA has been set.
					fetchUserAttributes(awsSession,
						onSuccess = { user ->
							getMFAPreferences(
								onSuccess = { enabledMFA ->
									user.isEnabledMFA = enabledMFA
									onFetched(user)
								},
								onError = {
									logger.d(tag(), "{checkForSession} getMFAPreferences onError")
									onNeedReAuth()
								}
							)
						},
						onError = {
							logger.d(tag(), "{checkForSession} fetchUserAttributes onError")
							onNeedReAuth()
						}
					)
				} else {
					// A session that is fetched but not signed in counts as needing re-auth, not
					// as an error.
					logger.d(tag(), "{checkForSession} WARNING! session expired!")
					onNeedReAuth()
				}
			},
			onError = {
				logger.d(tag(), "{checkForSession} ERROR! ${it.cause}")
				logger.exception(tag(), it)
				onError(it)
			}
		)
	}

	fun signUp(
		username: String,
		email: String,
		password: String,
		onSuccess: () -> Unit,
		onError: (Exception) -> Unit
	) {
		val options = AuthSignUpOptions.builder()
			.userAttribute(AuthUserAttributeKey.email(), email)
			.userAttribute(AuthUserAttributeKey.name(), username)
			.build()
		// The email is used as the Cognito username; the username parameter is stored only as the
		// name attribute.
		Amplify.Auth.signUp(email, password, options,
			{ onSuccess() },
			{
				logger.d(tag(), "{signUp} Error! ${it.cause}")
				logger.exception(tag(), it)
				onError(it)
			}
		)
	}

	fun signIn(
		username: String,
		password: String,
		onSuccess: (MPAWSUser) -> Unit,
		onIncorrectUserAttributes: () -> Unit,
		onNeedMFA: () -> Unit,
		onError: (Exception) -> Unit
	) {
		// Forces the SRP flow, so the password is not sent as plain text to the service.
		val options = AWSCognitoAuthSignInOptions.builder()
			.authFlowType(AuthFlowType.USER_SRP_AUTH) // Set the desired authentication flow
			.build()
		Amplify.Auth.signIn(username, password, options,
			{
				processSignInResult(it, onSuccess, onIncorrectUserAttributes, onNeedMFA)
			},
			{
				logger.d(tag(), "{signIn} Error! ${it.cause}")
				logger.exception(tag(), it)
				onError(it)
			}
		)
	}

	// =================
	// Social login
	// =================
	fun socialSignUp(
		activity: Activity,
		onSuccess: (MPAWSUser) -> Unit,
		onError: (Exception) -> Unit
	) {
		// Replays the provider saved by an earlier social login. Without one, the caller gets
		// NoSocialProviderException and no web UI is opened.
		val provider = savedAmplifySocialProvider()
		if (provider != null) {
			socialSignUp(provider, activity, onSuccess, onError)
		} else {
			val e = NoSocialProviderException()
			logger.d(tag(), "{socialSignIn} Update Error! ${e.cause}")
			logger.exception(tag(), e)
			onError(e)
		}
	}

	fun socialSignUp(
		socialProvider: Provider,
		activity: Activity,
		onSuccess: (MPAWSUser) -> Unit,
		onError: (Exception) -> Unit
	) {
		// Maps the local Provider to Amplify's provider; the sealed class keeps this when
		// exhaustive without an else branch.
		val provider = when (socialProvider) {
			Provider.Google -> AuthProvider.google()
			Provider.Apple -> AuthProvider.apple()
		}
		// Deferred so the hosted web UI opens only when no signed-in session already exists.
		val func: () -> Unit = {
			Amplify.Auth.signInWithSocialWebUI(
				provider,
				activity,
				{ signInResult ->
					if (signInResult.isSignedIn) {
						// After the web UI succeeds, the session is fetched again through the
						// public fetchUserAttributes rather than reused from signInResult.
						fetchUserAttributes(onSuccess, onError)
					} else {
						onError(SessionIsNotSignedInException())
					}
				}, { error ->
					logger.d(tag(), "{socialSignIn} onError: ${error.cause}")
					logger.exception(tag(), error)
					// The message may carry a JSON part with the email and the provider it is already linked to
					if (error is CodeValidationException) {
						error.message?.takeIf { it.isNotEmpty() }?.takeIf { it.contains("email") }?.takeIf { it.contains("provider") }?.let { jsonContents ->
							val json = jsonContents
								.substringAfter("{")
								.substringBefore("}")
							// The cut runs from the first "{" to the first "}". A message without
							// braces keeps its whole text, the JSON parse then throws, and the
							// original error is passed on.
							try {
								val jsonObject = JSONObject("{$json}")
								val email = jsonObject.optString("email", "")
								val provider = jsonObject.optString("provider", "")
								onError(EmailAlreadyUsedException(email, provider))
							} catch (e: Exception) {
								onError(error)
							}
						} ?: onError(error)
					} else {
						onError(error)
					}
				}
			)
		}
		// An existing signed-in session is reused without any UI. A session fetch error falls
		// through to the web UI instead of reaching onError.
		fetchAuthSession(
			onSuccess = { session ->
				if (session.isSignedIn) {
					fetchUserAttributes(session, onSuccess, onError)
				} else {
					func()
				}
			},
			onError = {
				func()
			}
		)
	}

	/**
	 * Returns the cached flag without asking Amplify, so it can lag behind the real session until
	 * an event or checkForUser updates it.
	 */
	val isSignedIn get() = cachedIsSignedIn

	val userId get() = cachedUserId

	/**
	 * Resets local state before onFinish. Listeners are notified only through the Hub SIGNED_OUT
	 * event, not by this method.
	 */
	fun signOut(onFinish: () -> Unit) {
		logger.d(tag(), "{signOut}")
		Amplify.Auth.signOut {
			clearSocialLoginWithAmplify()
			cachedIsSignedIn = false
			onFinish()
		}
	}

	/**
	 * Public entry point that first resolves the current Cognito session; session errors reach
	 * onError unchanged.
	 */
	fun fetchUserAttributes(onSuccess: (MPAWSUser) -> Unit, onError: (Exception) -> Unit) {
		fetchAuthSession(
			onSuccess = { session ->
				fetchUserAttributes(session, onSuccess, onError)
			},
			onError = {
				onError(it)
			}
		)
	}

	private fun fetchUserAttributes(awsSession: AWSCognitoAuthSession, onSuccess: (MPAWSUser) -> Unit, onError: (Exception) -> Unit) {
		// Requires an identity id on the session. Without one, the caller gets
		// IncorrectUserAttributesException and no attribute request is sent.
		val userId = awsSession.identityIdResult.value ?: run {
			logger.d(tag(), "{fetchUserAttributes} ERROR! Incorrect userId")
			onError(IncorrectUserAttributesException())
			return
		}
		Amplify.Auth.fetchUserAttributes({ result ->
			logger.d(tag(), "{fetchUserAttributes} success")
			try {
				// Builds a map from key string to value; if a key repeats, the last value wins.
				val map = result.associate { it.key.keyString to it.value }
				val user = userFromAttributes(map, userId)
				// Any type other than user_input counts as social. Only google_account maps to
				// Google; every other value is saved as Apple.
				if (user.authenticationType != "user_input") { // social
					val provider = when (user.authenticationType) {
						"google_account" -> Provider.Google
						else -> Provider.Apple
					}
					saveSocialLoginWithAmplify(provider)
				} else {
					clearSocialLoginWithAmplify()
				}
				// Started without waiting for its result, so onSuccess does not depend on whether
				// the device is remembered.
				Amplify.Auth.rememberDevice(
					{ logger.d(tag(), "{rememberDevice} success") },
					{ error -> error.message }
				)
				onSuccess(user)
			} catch (e: Exception) {
				logger.d(tag(), "{fetchUserAttributes} exception while parseUserAttributes")
				logger.exception(tag(), e)
				onError(IncorrectUserAttributesException())
			}
		}, { error ->
			logger.d(tag(), "{fetchUserAttributes} onError: ${error.cause}")
			logger.exception(tag(), error)
			// Network failures also dump the network state, but every failure reaches the caller
			// as IncorrectUserAttributesException; the original error is only logged.
			if (error.cause is HttpException) {
				logger.d(tag(),  "ERROR! unable to resolve host!")
				networkManager.dumpNetState("Amplify FetchUserAttributes Exception", error)
			}
			onError(IncorrectUserAttributesException())
		})
	}

	fun sendEmailVerificationCode(
		onSuccess: (String, String) -> Unit, // destination, deliveryMedium
		onError: (Exception) -> Unit
	) {
		Amplify.Auth.resendUserAttributeConfirmationCode(AuthUserAttributeKey.email(),
			{ details ->
				val destination = details.destination
				// The medium's string value is handed on together with the destination, matching
				// the order of onSuccess's two parameters.
				val deliveryMedium = details.deliveryMedium.value
				onSuccess(destination, deliveryMedium)
			},
			{
				logger.d(tag(), "{sendEmailVerificationCode} Error! ${it.cause}")
				logger.exception(tag(), it)
				onError(it)
			}
		)
	}

	fun confirmEmail(
		code: String,
		onSuccess: () -> Unit,
		onError: (Exception) -> Unit
	) {
		Amplify.Auth.confirmUserAttribute(AuthUserAttributeKey.email(), code,
			{ onSuccess() },
			{
				logger.d(tag(), "{confirmEmail} Error! ${it.cause}")
				logger.exception(tag(), it)
				onError(it)
			}
		)
	}

	fun changePassword(
		oldPassword: String,
		newPassword: String,
		onSuccess: () -> Unit,
		onError: (Exception) -> Unit
	) {
		Amplify.Auth.updatePassword(oldPassword, newPassword,
			{ onSuccess() },
			{
				logger.d(tag(), "{changePassword} Error! ${it.cause}")
				logger.exception(tag(), it)
				onError(it)
			}
		)
	}

	fun resetPassword(
		email: String,
		onSuccess: (String) -> Unit,
		onError: (Exception) -> Unit
	) {
		// Succeeds only when the next step asks for a code and delivery details are present; every
		// other step becomes NoDeliveryDetailsException.
		Amplify.Auth.resetPassword(email,
			{ result ->
				if (result.nextStep.resetPasswordStep == AuthResetPasswordStep.CONFIRM_RESET_PASSWORD_WITH_CODE) {
					// Only this success path is posted to the main thread through a new MainScope;
					// the error paths run on Amplify's callback thread.
					result.nextStep.codeDeliveryDetails?.let { details ->
						MainScope().launch { onSuccess(details.destination) }
					} ?: run {
						logger.d(tag(), "{resetPassword} Error! No destination!")
						onError(NoDeliveryDetailsException())
					}
				} else {
					val resetPasswordStep = result.nextStep.resetPasswordStep
					logger.d(tag(), "{resetPassword} Error! wrong state ($resetPasswordStep)")
					onError(NoDeliveryDetailsException())
				}
			},
			{
				logger.d(tag(), "{resetPassword} Error! ${it.cause}")
				logger.exception(tag(), it)
				onError(it)
			}
		)
	}

	fun confirmResetPassword(
		email: String,
		password: String,
		code: String,
		onSuccess: () -> Unit,
		onError: (Exception) -> Unit
	) {
		Amplify.Auth.confirmResetPassword(email, password, code,
			{ onSuccess() },
			{
				logger.d(tag(), "{confirmResetPassword} Error! ${it.cause}")
				logger.exception(tag(), it)
				onError(it)
			}
		)
	}

	fun updateName(
		name: String,
		onSuccess: () -> Unit,
		onNeedVerify: (String, String) -> Unit,
		onError: (Exception) -> Unit
	) {
		updateAttribute(
			AuthUserAttribute(AuthUserAttributeKey.name(), name),
			onSuccess = onSuccess,
			onNeedVerify = onNeedVerify,
			onError = onError
		)
	}

	fun updateEmail(
		email: String,
		onSuccess: () -> Unit,
		onNeedVerify: (String, String) -> Unit,
		onError: (Exception) -> Unit
	) {
		updateAttribute(
			AuthUserAttribute(AuthUserAttributeKey.email(), email),
			onSuccess = onSuccess,
			onNeedVerify = onNeedVerify,
			onError = onError
		)
	}

	private fun updateAttribute(
		userAttribute: AuthUserAttribute,
		onSuccess: () -> Unit,
		onNeedVerify: (String, String) -> Unit,
		onError: (Exception) -> Unit
	) {
		// Shared by updateName and updateEmail. When Cognito applies the change at once, onSuccess
		// runs; otherwise the caller must confirm with a code sent to the reported destination.
		Amplify.Auth.updateUserAttribute(userAttribute,
			{ result ->
				if (result.isUpdated) {
					onSuccess()
				} else {
					logger.d(tag(), "{updateAttribute} Need to confirm ${result.nextStep}")
					// A pending update without delivery details cannot be confirmed, so it is
					// reported as NoDeliveryDetailsException.
					result.nextStep.codeDeliveryDetails?.let { details ->
						onNeedVerify(details.destination, details.deliveryMedium.value)
					} ?: run {
						logger.d(tag(), "{updateAttribute} Error! No codeDeliveryDetails!")
						onError(NoDeliveryDetailsException())
					}
				}
			},
			{
				logger.d(tag(), "{updateAttribute} ERROR! ${it.cause}")
				logger.exception(tag(), it)
				onError(it)
			}
		)
	}

	fun confirmSignInWithMFA(
		code: String,
		onSuccess: (MPAWSUser) -> Unit,
		onIncorrectUserAttributes: () -> Unit,
		onNeedMFA: () -> Unit,
		onError: (Exception) -> Unit
	) {
		// Routes through processSignInResult like signIn, so a code that leads to another MFA
		// prompt or an unhandled step uses the same callbacks.
		Amplify.Auth.confirmSignIn(code,
			{ processSignInResult(it, onSuccess, onIncorrectUserAttributes, onNeedMFA) },
			{
				logger.d(tag(), "{confirmSignInWithMFA} Error! ${it.cause}")
				logger.exception(tag(), it)
				onError(it)
			}
		)
	}

	fun setSoftwareMFA(
		enabled: Boolean,
		onSuccess: () -> Unit,
		onError: (Exception) -> Unit
	) {
		// The plugin is found by key and cast. If it is missing or of another type, the caller
		// gets NoAWSCognitoAuthPluginException and nothing is sent.
		val authPlugin = Amplify.Auth.getPlugin("awsCognitoAuthPlugin") as? AWSCognitoAuthPlugin
		if (authPlugin != null) {
			val preference = if (enabled) MFAPreference.ENABLED else MFAPreference.DISABLED
			// Only the second preference argument gets a value; the first is passed as null.
			authPlugin.updateMFAPreference(
				null,
				preference,
				{ onSuccess() },
				{
					logger.d(tag(), "{setSoftwareMFA} Error! ${it.cause}")
					logger.exception(tag(), it)
					onError(it)
				}
			)
		} else {
			val e = NoAWSCognitoAuthPluginException()
			logger.d(tag(), "{setSoftwareMFA} Error! ${e.cause}")
			logger.exception(tag(), e)
			onError(e)
		}
	}

	private fun getMFAPreferences(
		onSuccess: (Boolean) -> Unit,
		onError: (Exception) -> Unit
	) {
		val authPlugin = Amplify.Auth.getPlugin("awsCognitoAuthPlugin") as? AWSCognitoAuthPlugin
		if (authPlugin != null) {
			// MFA counts as enabled when the enabled set is non-empty; for example, a null or
			// empty set gives false.
			authPlugin.fetchMFAPreference(
				{ preferences ->
					onSuccess(preferences.enabled.isNullOrEmpty().not())
				},
				{
					logger.d(tag(), "{setSoftwareMFA} Error! ${it.cause}")
					logger.exception(tag(), it)
					onError(it)
				}
			)
		} else {
			val e = NoAWSCognitoAuthPluginException()
			logger.d(tag(), "{setSoftwareMFA} Error! ${e.cause}")
			logger.exception(tag(), e)
			onError(e)
		}
	}

	fun associateSoftwareMFA(
		onVerified: (String) -> Unit,
		onError: (Exception) -> Unit
	) {
		// Hands the shared secret to the caller. verifySoftwareToken must then be called with a
		// code generated from it to finish the setup.
		Amplify.Auth.setUpTOTP(
			{ result -> onVerified(result.sharedSecret) },
			{
				logger.d(tag(), "{associateSoftwareMfa} Error! ${it.cause}")
				logger.exception(tag(), it)
				onError(it)
			}
		)
	}

	fun verifySoftwareToken(
		code: String,
		name: String,
		onSuccess: () -> Unit,
		onError: (Exception) -> Unit
	) {
		// The name becomes the friendly device name stored with the verified TOTP setup.
		val options = AWSCognitoAuthVerifyTOTPSetupOptions.CognitoBuilder()
			.friendlyDeviceName(name)
			.build()
		Amplify.Auth.verifyTOTPSetup(code, options,
			{ onSuccess() },
			{
				logger.d(tag(), "{verifySoftwareToken} Error! ${it.cause}")
				logger.exception(tag(), it)
				onError(it)
			}
		)
	}

	// =================
	// Private
	// =================
	private fun userFromAttributes(attributes: Map<String, String>, userId: String): MPAWSUser {
		logger.d(tag(), "{userFromAttributes}")
		var authType: String
		var id: String
		// An identities attribute marks a federated user. An empty array makes getJSONObject(0)
		// throw, which the caller's catch turns into IncorrectUserAttributesException.
		if (attributes.containsKey("identities")) {
			val jArray = JSONArray(attributes["identities"])
			val provider = jArray.getJSONObject(0)
			val providerType = provider.optString("providerType", "")
			// Only the exact value "Google" yields google_account; any other providerType,
			// including an empty one, yields apple_account.
			authType = "${if (providerType == "Google") "google_account" else "apple_account"}"
			// For example, providerType Google and userId 123 give the id Google_123.
			id = "${providerType}_${provider.optString("userId", "")}"
			logger.d(tag(), "{userFromAttributes} social sign in attributes, authType=$authType")
		} else {
			// A missing sub throws here, and the caller's catch reports it as
			// IncorrectUserAttributesException.
			id = attributes["sub"]!!
			logger.d(tag(), "{userFromAttributes} email sign in")
			authType = "user_input"
		}
		// Cached before the user is built, so userId is set even if building MPAWSUser later
		// fails.
		cachedUserId = userId
		val user = MPAWSUser(applicationContext, logger)
		user.userFromAttributes(attributes, userId, id, authType)
		return user
	}

	/**
	 * Only Cognito sessions are passed on; any other session class becomes
	 * IncorrectAWSSessionException.
	 */
	private fun fetchAuthSession(onSuccess: (AWSCognitoAuthSession) -> Unit, onError: (Exception) -> Unit) {
		Amplify.Auth.fetchAuthSession({ result ->
			(result as? AWSCognitoAuthSession)?.let {
				onSuccess(it)
			} ?: run {
				logger.d(tag(), "{fetchAuthSession} ERROR! is not AWS session: ${result::class.simpleName}")
				onError(IncorrectAWSSessionException())
			}
		}, { error: AuthException -> onError(error) })
	}

	/**
	 * The preferences are looked up again on every access; all provider and last-user keys live in
	 * this one private file.
	 */
	private val prefs: SharedPreferences get() =
		applicationContext.getSharedPreferences("MoneyProAmplify", Context.MODE_PRIVATE)

	/**
	 * apply() writes asynchronously, so the provider is visible in memory at once but may not yet
	 * be on disk.
	 */
	private fun saveSocialLoginWithAmplify(socialProvider: Provider) {
		logger.d(tag(), "saveSocialLoginWithAmplify: $socialProvider")
		val providerName = when (socialProvider) {
			Provider.Google -> "Google"
			Provider.Apple -> "Apple"
		}
		with (prefs.edit()) {
			putString("AmplifyProvider", providerName)
			apply()
		}
	}

	private fun clearSocialLoginWithAmplify() {
		logger.d(tag(), "clearSocialLoginWithAmplify")
		with (prefs.edit()) {
			remove("AmplifyProvider")
			apply()
		}
	}

	/**
	 * An unknown stored name maps to null, so isSocialSignIn reads false and socialSignUp reports
	 * NoSocialProviderException.
	 */
	private fun savedAmplifySocialProvider(): Provider? =
		prefs.getString("AmplifyProvider", null)?.let { providerName ->
			when (providerName) {
				"Google" -> Provider.Google
				"Apple" -> Provider.Apple
				else -> null
			}
		}

	private fun saveLastUserId(userId: String) {
		logger.d(tag(), "saveLastUserId: $userId")
		with (prefs.edit()) {
			putString("AmplifyLastUser", userId)
			apply()
		}
	}

	private fun clearLastUserId() {
		logger.d(tag(), "clearLastUserId")
		with (prefs.edit()) {
			remove("AmplifyLastUser")
			apply()
		}
	}

	private fun savedLastUserId(): String? =
		prefs.getString("AmplifyLastUser", null)

	private fun processSignInResult(
		result: AuthSignInResult,
		onSuccess: (MPAWSUser) -> Unit,
		onIncorrectUserAttributes: () -> Unit,
		onNeedMFA: () -> Unit
	) {
		logger.d(tag(), "{processSignInResult} start (${result.nextStep.signInStep})")
		// A TOTP prompt goes to onNeedMFA, DONE loads the user, and every other step goes to
		// onIncorrectUserAttributes, so each result reaches exactly one callback.
		when (result.nextStep.signInStep) {
			// Steps other than TOTP confirmation and DONE are reported through
			// onIncorrectUserAttributes, so the caller always gets a signal.
			AuthSignInStep.CONFIRM_SIGN_IN_WITH_TOTP_CODE -> onNeedMFA()
			AuthSignInStep.DONE -> {
				setNeedReAuthState(false) // we finished auth, no need in reauth
				try {
					// The try covers only starting the fetch; later asynchronous failures arrive
					// through the lambda and are also mapped to onIncorrectUserAttributes.
					fetchUserAttributes(onSuccess, { onIncorrectUserAttributes() })
				} catch (e: Exception) {
					logger.d(tag(), "{processSignInResult} exception while parseUserAttributes")
					logger.exception(tag(), e)
					onIncorrectUserAttributes()
				}
			}
			else -> {
				logger.d(tag(), "{processSignInResult} unhandled step ${result.nextStep.signInStep}")
				onIncorrectUserAttributes()
			}
		}
	}

	// =================
	// Others classes, enums & etc.
	// =================
	class NoDeliveryDetailsException : Exception("No delivery details!")

	class SessionIsNotSignedInException : Exception("Session is not signed in!")

	class IncorrectAWSSessionException : Exception("Incorrect AWS session!")

	class NoSocialProviderException : Exception("Social provider is absent!")

	class NoAWSCognitoAuthPluginException : Exception("awsCognitoAuthPlugin is no available!")

	class IncorrectUserAttributesException : Exception("Incorrect user attributes!")

	/**
	 * Both fields come from optString and are empty when the message lacked them.
	 */
	class EmailAlreadyUsedException(val email: String, val providerName: String) : Exception("Email $email already used for $providerName")

	/**
	 * The Hub handler calls onSignedOut and onInvalidTokens; this class never calls onSignedIn.
	 */
	interface Listener {
		fun onSignedIn()
		fun onSignedOut()
		fun onInvalidTokens()
	}

	/**
	 * With two objects, each when on Provider stays exhaustive; adding a provider forces updates
	 * at each mapping site.
	 */
	sealed class Provider {
		data object Google : Provider()
		data object Apple : Provider()
	}


	/**
	 * Only grows, since there is no remove method, and it is iterated from the Hub callback
	 * thread.
	 */
	private val sessionStateListeners = ArrayList<Listener>()
	fun addListener(sessionStateListener: Listener) {
		sessionStateListeners.add(sessionStateListener)
	}


   	/**
   	 * Set true on SESSION_EXPIRED and false when sign-in reaches DONE. It starts false, so
   	 * collectors see no re-auth request until expiry.
   	 */
   	private val _needReAuthFlow = MutableStateFlow(false)
   	val needReAuthFlow: StateFlow<Boolean> get() = _needReAuthFlow

   	/**
   	 * Public, so callers can also clear or raise the flag outside the Hub and sign-in paths.
   	 */
   	fun setNeedReAuthState(needReAuth: Boolean) {
        _needReAuthFlow.value = needReAuth
    }

}
