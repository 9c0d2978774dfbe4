/*
 * Keeps a file-private handle on the UiCustomizationType companion object.
 */
package aws.sdk.kotlin.services.cognitoidentityprovider.model

private val awsSdkKotlinServicesCognitoidentityproviderModelUiCustomizationTypeDslBuilderRef = UiCustomizationType.Companion
