/*
 * Keeps file-private handles on the companion objects of the email, SMS, software-token MFA and
 * WebAuthn configuration types, one top-level value for each.
 */
package aws.sdk.kotlin.services.cognitoidentityprovider.model

private val awsSdkKotlinServicesCognitoidentityproviderModelEmailMfaConfigTypeDslBuilderRef = EmailMfaConfigType.Companion

private val awsSdkKotlinServicesCognitoidentityproviderModelSmsMfaConfigTypeDslBuilderRef = SmsMfaConfigType.Companion

private val awsSdkKotlinServicesCognitoidentityproviderModelSoftwareTokenMfaConfigTypeDslBuilderRef = SoftwareTokenMfaConfigType.Companion

private val awsSdkKotlinServicesCognitoidentityproviderModelWebAuthnConfigurationTypeDslBuilderRef = WebAuthnConfigurationType.Companion
