/*
 * Keeps a file-private handle on the LogDeliveryConfigurationType companion object.
 */
package aws.sdk.kotlin.services.cognitoidentityprovider.model

private val awsSdkKotlinServicesCognitoidentityproviderModelLogDeliveryConfigurationTypeDslBuilderRef = LogDeliveryConfigurationType.Companion
