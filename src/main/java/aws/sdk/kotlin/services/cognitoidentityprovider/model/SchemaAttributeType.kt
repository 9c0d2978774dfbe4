/*
 * Keeps file-private handles on the companion objects of the number and string attribute
 * constraint types.
 */
package aws.sdk.kotlin.services.cognitoidentityprovider.model

private val awsSdkKotlinServicesCognitoidentityproviderModelNumberAttributeConstraintsTypeDslBuilderRef = NumberAttributeConstraintsType.Companion

private val awsSdkKotlinServicesCognitoidentityproviderModelStringAttributeConstraintsTypeDslBuilderRef = StringAttributeConstraintsType.Companion
