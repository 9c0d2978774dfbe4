/*
 * Holds the JourneyResponse companion, and @PublishedApi lets public inline code reference it.
 */
package aws.sdk.kotlin.services.pinpoint.model

@PublishedApi
internal val awsSdkKotlinServicesPinpointModelJourneyResponseDslBuilderRef = JourneyResponse.Companion
