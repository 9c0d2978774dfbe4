/*
 * Holds the SegmentResponse companion, and @PublishedApi lets public inline code reference it.
 */
package aws.sdk.kotlin.services.pinpoint.model

@PublishedApi
internal val awsSdkKotlinServicesPinpointModelSegmentResponseDslBuilderRef = SegmentResponse.Companion
