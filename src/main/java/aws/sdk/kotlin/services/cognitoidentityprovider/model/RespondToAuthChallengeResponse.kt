/*
 * Keeps a file-private handle on the AuthenticationResultType companion object.
 */
package aws.sdk.kotlin.services.cognitoidentityprovider.model

private val awsSdkKotlinServicesCognitoidentityproviderModelAuthenticationResultTypeDslBuilderRef = AuthenticationResultType.Companion
