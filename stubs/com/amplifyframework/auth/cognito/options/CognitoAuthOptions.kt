// Stand-in for the option classes of Amplify's Cognito auth plugin (com.amplifyframework:aws-auth-cognito), because
// the sign-in service (Amazon Cognito user pools) cannot be had here. Only the options the app sets; the sign-in
// stand-in (AWSCognitoAuthPlugin) checks the password itself whatever the flow type.
package com.amplifyframework.auth.cognito.options

import com.amplifyframework.auth.options.AuthSignInOptions
import com.amplifyframework.auth.options.AuthVerifyTOTPSetupOptions

enum class AuthFlowType {
    USER_SRP_AUTH
}

class AWSCognitoAuthSignInOptions private constructor(val authFlowType: AuthFlowType?) : AuthSignInOptions() {
    companion object {
        @JvmStatic
        fun builder() = CognitoBuilder()
    }

    class CognitoBuilder : AuthSignInOptions.Builder<CognitoBuilder>() {
        private var authFlowType: AuthFlowType? = null

        fun authFlowType(authFlowType: AuthFlowType) = apply { this.authFlowType = authFlowType }

        override fun getThis() = this

        override fun build() = AWSCognitoAuthSignInOptions(authFlowType)
    }
}

class AWSCognitoAuthVerifyTOTPSetupOptions private constructor(val friendlyDeviceName: String?) :
    AuthVerifyTOTPSetupOptions() {

    class CognitoBuilder : AuthVerifyTOTPSetupOptions.Builder<CognitoBuilder>() {
        private var friendlyDeviceName: String? = null

        fun friendlyDeviceName(friendlyDeviceName: String) = apply { this.friendlyDeviceName = friendlyDeviceName }

        override fun getThis() = this

        override fun build() = AWSCognitoAuthVerifyTOTPSetupOptions(friendlyDeviceName)
    }
}
