// Stand-in for the session and MFA preference types of Amplify's Cognito auth plugin
// (com.amplifyframework:aws-auth-cognito), because the sign-in service (Amazon Cognito user pools) cannot be had
// here. The session extends aws-core's AWSAuthSessionBehavior, so the API plugin's user-pool requests ("Default")
// carry the access token that the sign-in stand-in (AWSCognitoAuthPlugin) writes.
package com.amplifyframework.auth.cognito

import com.amplifyframework.auth.AWSAuthSessionBehavior
import com.amplifyframework.auth.AWSCognitoUserPoolTokens
import com.amplifyframework.auth.AWSCredentials
import com.amplifyframework.auth.MFAType
import com.amplifyframework.auth.result.AuthSessionResult

class AWSCognitoAuthSession(
    isSignedIn: Boolean,
    identityIdResult: AuthSessionResult<String>,
    awsCredentialsResult: AuthSessionResult<AWSCredentials>,
    userSubResult: AuthSessionResult<String>,
    userPoolTokensResult: AuthSessionResult<AWSCognitoUserPoolTokens>
) : AWSAuthSessionBehavior<AWSCognitoUserPoolTokens>(
    isSignedIn,
    identityIdResult,
    awsCredentialsResult,
    userSubResult,
    userPoolTokensResult
) {
    val userPoolTokensResult: AuthSessionResult<AWSCognitoUserPoolTokens>
        get() = tokensResult

    override val accessToken: String?
        get() = tokensResult.value?.accessToken
}

/** A user's MFA setting for one MFA type, as updateMFAPreference takes it. */
enum class MFAPreference {
    DISABLED,
    ENABLED
}

/** The MFA types a user has enabled (null when none) and the preferred one. */
data class UserMFAPreference(val enabled: Set<MFAType>?, val preferred: MFAType?)
