/*
 * Keeps a file-private handle on the NotifyEmailType companion object.
 */
package aws.sdk.kotlin.services.cognitoidentityprovider.model

private val awsSdkKotlinServicesCognitoidentityproviderModelNotifyEmailTypeDslBuilderRef = NotifyEmailType.Companion
