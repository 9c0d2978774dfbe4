/*
 * Keeps file-private handles on the AnalyticsMetadataType and UserContextDataType companion
 * objects.
 */
package aws.sdk.kotlin.services.cognitoidentityprovider.model

private val awsSdkKotlinServicesCognitoidentityproviderModelAnalyticsMetadataTypeDslBuilderRef = AnalyticsMetadataType.Companion

private val awsSdkKotlinServicesCognitoidentityproviderModelUserContextDataTypeDslBuilderRef = UserContextDataType.Companion
