package aws.sdk.kotlin.services.pinpoint.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Holds the SetDimension companion so eventType(block) can build a SetDimension from a DSL block.
 */
private val awsSdkKotlinServicesPinpointModelSetDimensionDslBuilderRef = SetDimension

/**
 * Specifies the dimensions for an event filter.
 */
public class EventDimensions private constructor(builder: Builder) {
    /**
     * Custom attribute dimensions, keyed by attribute name.
     */
    public val attributes: Map<kotlin.String, AttributeDimension>? = builder.attributes

    /**
     * Specifies the dimensions for an event type.
     */
    public val eventType: SetDimension? = builder.eventType

    /**
     * Custom metric dimensions, keyed by metric name.
     */
    public val metrics: Map<kotlin.String, MetricDimension>? = builder.metrics

    override fun toString(): kotlin.String = buildString {
        append("EventDimensions(")
        append("attributes=$attributes,")
        append("eventType=$eventType,")
        append("metrics=$metrics")
        append(")")
    }

    /**
     * A null field hashes to 0, so an all-null instance hashes to 0; fields are folded in the same
     * order equals compares them.
     */
    override fun hashCode(): kotlin.Int {
        var result = attributes.hashCode()
        result = 31 * result + (eventType.hashCode())
        result = 31 * result + (metrics.hashCode())
        return result
    }

    override fun equals(other: kotlin.Any?): kotlin.Boolean {
        if (this === other) return true
        // A null other has no javaClass, so it fails this check and returns false.
        if (javaClass != other?.javaClass) return false
        
        other as EventDimensions

        // Maps compare by entries, so two instances with equal map contents are equal even when
        // the maps are different objects.
        if (attributes != other.attributes) return false
        if (eventType != other.eventType) return false
        if (metrics != other.metrics) return false

        return true
    }

    /**
     * Create a copy of this object. Passing a block containing further modifications is optional. If no block is passed the new object will retain all properties of the original.
     */
    fun copy(block: Builder.() -> kotlin.Unit = {}): EventDimensions = Builder(this).apply(block).build()
    companion object {
        /**
         * Builder for [EventDimensions]
         */
        operator fun invoke(block: Builder.() -> kotlin.Unit): EventDimensions = Builder().apply(block).build()
    }
    
    @SdkDsl
    public class Builder {
        /**
         * Custom attribute dimensions, keyed by attribute name.
         */
        public var attributes: Map<kotlin.String, AttributeDimension>? = null

        /**
         * Specifies the dimensions for an event type.
         */
        public var eventType: SetDimension? = null

        /**
         * Custom metric dimensions, keyed by metric name.
         */
        public var metrics: Map<kotlin.String, MetricDimension>? = null

        constructor()
        /**
         * Copies references only, so copy() shares the same attribute and metric maps with the
         * source.
         */
        constructor(x: EventDimensions) : this() {
            this.attributes = x.attributes
            this.eventType = x.eventType
            this.metrics = x.metrics
        }
        /**
         * @return a new instance of [aws.sdk.kotlin.services.pinpoint.model.EventDimensions]
         */
        fun build(): EventDimensions = EventDimensions(this)
        
        /**
         * Specifies the dimensions for an event type.
         */
        fun eventType(block: SetDimension.Builder.() -> kotlin.Unit) {
            this.eventType = awsSdkKotlinServicesPinpointModelSetDimensionDslBuilderRef.invoke(block)
        }
        internal fun correctErrors(): Builder = apply {
        }
    }

}
