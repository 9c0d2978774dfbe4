/*
 * Holds the CreateTemplateMessageBody companion in a private reference visible only within this
 * file.
 */
package aws.sdk.kotlin.services.pinpoint.model

private val awsSdkKotlinServicesPinpointModelCreateTemplateMessageBodyDslBuilderRef = CreateTemplateMessageBody.Companion
