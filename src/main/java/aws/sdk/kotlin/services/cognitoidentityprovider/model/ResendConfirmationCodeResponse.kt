/*
 * Keeps a file-private handle on the CodeDeliveryDetailsType companion object.
 */
package aws.sdk.kotlin.services.cognitoidentityprovider.model

private val awsSdkKotlinServicesCognitoidentityproviderModelCodeDeliveryDetailsTypeDslBuilderRef = CodeDeliveryDetailsType.Companion
