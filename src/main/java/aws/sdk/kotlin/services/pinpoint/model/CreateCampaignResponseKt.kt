/*
 * Holds the CampaignResponse companion, and @PublishedApi lets public inline code reference it.
 */
package aws.sdk.kotlin.services.pinpoint.model

@PublishedApi
internal val awsSdkKotlinServicesPinpointModelCampaignResponseDslBuilderRef = CampaignResponse.Companion
