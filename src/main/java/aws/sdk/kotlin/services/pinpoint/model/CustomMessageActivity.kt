package aws.sdk.kotlin.services.pinpoint.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Instances come only from the Builder, through the companion invoke or copy, because the
 * constructor is private. build() checks nothing, so every field may be null, including
 * endpointTypes.
 */
public class CustomMessageActivity private constructor(builder: Builder) {
    /**
     * The destination to send the custom message to.
     */
    public val deliveryUri: String? = builder.deliveryUri
    /**
     * The types of endpoints to send the custom message to.
     */
    public val endpointTypes: List<EndpointTypesElement>? = builder.endpointTypes
    /**
     * The message configuration settings for the message.
     */
    public val messageConfig: JourneyCustomMessage? = builder.messageConfig
    /**
     * The unique identifier for the next activity to perform.
     */
    public val nextActivity: String? = builder.nextActivity
    /**
     * The name of the custom message template to use for the message.
     */
    public val templateName: String? = builder.templateName
    /**
     * The unique identifier for the version of the message template to use for the message.
     */
    public val templateVersion: String? = builder.templateVersion

    override fun toString(): String = buildString {
        append("CustomMessageActivity(")
        append("deliveryUri=$deliveryUri,")
        append("endpointTypes=$endpointTypes,")
        append("messageConfig=$messageConfig,")
        append("nextActivity=$nextActivity,")
        append("templateName=$templateName,")
        append("templateVersion=$templateVersion)")
    }

    /**
     * Each null field adds 0, so a null endpointTypes and one set elsewhere hash differently only
     * through the other fields' values. If only templateVersion is set, the result is its hash h.
     * The multiply by 31 makes field order matter, and the Int arithmetic wraps on overflow.
     */
    override fun hashCode(): Int {
        var result = deliveryUri?.hashCode() ?: 0
        result = 31 * result + (endpointTypes?.hashCode() ?: 0)
        result = 31 * result + (messageConfig?.hashCode() ?: 0)
        result = 31 * result + (nextActivity?.hashCode() ?: 0)
        result = 31 * result + (templateName?.hashCode() ?: 0)
        result = 31 * result + (templateVersion?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, not a subtype.
        if (other == null || this::class != other::class) return false

        other as CustomMessageActivity

        if (deliveryUri != other.deliveryUri) return false
        // This uses list equality, so the same elements in a different order are unequal. A null
        // list and an empty list are also unequal.
        if (endpointTypes != other.endpointTypes) return false
        if (messageConfig != other.messageConfig) return false
        if (nextActivity != other.nextActivity) return false
        if (templateName != other.templateName) return false
        if (templateVersion != other.templateVersion) return false

        return true
    }

    /**
     * The builder starts with this object's values, so the block changes only what it sets and
     * this instance stays unchanged.
     */
    public fun copy(block: Builder.() -> Unit = {}): CustomMessageActivity {
            val builder = Builder(this)
            builder.apply(block)
            return builder.build()
        }
        public companion object {
            public inline operator fun invoke(block: Builder.() -> Unit): CustomMessageActivity = Builder().apply(block).build()
        }

    @SdkDsl
    public class Builder {
        /**
         * The destination to send the custom message to.
         */
        public var deliveryUri: String? = null
        /**
         * The types of endpoints to send the custom message to.
         */
        public var endpointTypes: List<EndpointTypesElement>? = null
        /**
         * The message configuration settings for the message.
         */
        public var messageConfig: JourneyCustomMessage? = null
        /**
         * The unique identifier for the next activity to perform.
         */
        public var nextActivity: String? = null
        /**
         * The name of the custom message template to use for the message.
         */
        public var templateName: String? = null
        /**
         * The unique identifier for the version of the message template to use for the message.
         */
        public var templateVersion: String? = null

        /**
         * Replaces any earlier messageConfig with a fresh one built from the block. Nothing is
         * merged.
         */
        public fun messageConfig(block: JourneyCustomMessage.Builder.() -> Unit) {
            this.messageConfig = awsSdkKotlinServicesPinpointModelJourneyCustomMessageDslBuilderRef.invoke(block)
        }

        public fun build(): CustomMessageActivity = CustomMessageActivity(this)

        /**
         * Returns this builder unchanged and alters no field.
         */
        internal fun correctErrors(): Builder {
                    return this
                }
        @PublishedApi internal constructor()

        /**
         * endpointTypes is assigned by reference, so the builder and the source share the same
         * list object.
         */
        @PublishedApi internal constructor(x: CustomMessageActivity) : this() {
            this.deliveryUri = x.deliveryUri
            this.endpointTypes = x.endpointTypes
            this.messageConfig = x.messageConfig
            this.nextActivity = x.nextActivity
            this.templateName = x.templateName
            this.templateVersion = x.templateVersion
        }
    }

}
