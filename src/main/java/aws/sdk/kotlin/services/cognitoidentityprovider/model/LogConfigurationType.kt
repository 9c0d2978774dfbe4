/*
 * Keeps file-private handles on the companion objects of the CloudWatch Logs, Firehose and S3
 * configuration types, one for each.
 */
package aws.sdk.kotlin.services.cognitoidentityprovider.model

private val awsSdkKotlinServicesCognitoidentityproviderModelCloudWatchLogsConfigurationTypeDslBuilderRef = CloudWatchLogsConfigurationType.Companion

private val awsSdkKotlinServicesCognitoidentityproviderModelFirehoseConfigurationTypeDslBuilderRef = FirehoseConfigurationType.Companion

private val awsSdkKotlinServicesCognitoidentityproviderModelS3ConfigurationTypeDslBuilderRef = S3ConfigurationType.Companion
