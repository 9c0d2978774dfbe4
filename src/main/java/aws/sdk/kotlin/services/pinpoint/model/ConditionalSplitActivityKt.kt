/*
 * Holds the Condition and WaitTime companions that ConditionalSplitActivity.Builder invokes to
 * build its nested values.
 */
package aws.sdk.kotlin.services.pinpoint.model

@PublishedApi
internal val awsSdkKotlinServicesPinpointModelConditionDslBuilderRef = Condition.Companion

@PublishedApi
internal val awsSdkKotlinServicesPinpointModelWaitTimeDslBuilderRef = WaitTime.Companion
