package aws.sdk.kotlin.services.pinpoint.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Instances come only from the Builder, through the companion invoke or copy, because the
 * constructor is private. build() checks nothing, so every field may be null.
 */
public class ConditionalSplitActivity private constructor(builder: Builder) {
    /**
     * The condition to evaluate for the activity.
     */
    public val condition: Condition? = builder.condition
    /**
     * The amount of time to wait or a specific date and time to wait before the condition is evaluated.
     */
    public val evaluationWaitTime: WaitTime? = builder.evaluationWaitTime
    /**
     * The unique identifier for the activity to perform if the condition isn't met.
     */
    public val falseActivity: String? = builder.falseActivity
    /**
     * The unique identifier for the activity to perform if the condition is met.
     */
    public val trueActivity: String? = builder.trueActivity

    override fun toString(): String = buildString {
        append("ConditionalSplitActivity(")
        append("condition=$condition,")
        append("evaluationWaitTime=$evaluationWaitTime,")
        append("falseActivity=$falseActivity,")
        append("trueActivity=$trueActivity)")
    }

    /**
     * Each null field adds 0, which keeps this consistent with equals. If only trueActivity is
     * set, the result is its hash h. If only condition is set, it is 29791h (31 cubed times h),
     * and the Int arithmetic wraps on overflow.
     */
    override fun hashCode(): Int {
        var result = condition?.hashCode() ?: 0
        result = 31 * result + (evaluationWaitTime?.hashCode() ?: 0)
        result = 31 * result + (falseActivity?.hashCode() ?: 0)
        result = 31 * result + (trueActivity?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, not a subtype.
        if (other == null || this::class != other::class) return false

        other as ConditionalSplitActivity

        if (condition != other.condition) return false
        if (evaluationWaitTime != other.evaluationWaitTime) return false
        if (falseActivity != other.falseActivity) return false
        if (trueActivity != other.trueActivity) return false

        return true
    }

    /**
     * The builder starts with this object's values, so the block changes only what it sets and
     * this instance stays unchanged.
     */
    public fun copy(block: Builder.() -> Unit = {}): ConditionalSplitActivity {
            val builder = Builder(this)
            builder.apply(block)
            return builder.build()
        }
        public companion object {
            public inline operator fun invoke(block: Builder.() -> Unit): ConditionalSplitActivity = Builder().apply(block).build()
        }

    @SdkDsl
    public class Builder {
        /**
         * The condition to evaluate for the activity.
         */
        public var condition: Condition? = null
        /**
         * The amount of time to wait or a specific date and time to wait before the condition is evaluated.
         */
        public var evaluationWaitTime: WaitTime? = null
        /**
         * The unique identifier for the activity to perform if the condition isn't met.
         */
        public var falseActivity: String? = null
        /**
         * The unique identifier for the activity to perform if the condition is met.
         */
        public var trueActivity: String? = null

        /**
         * Replaces any earlier condition with a fresh one built from the block. Nothing is merged.
         */
        public fun condition(block: Condition.Builder.() -> Unit) {
            this.condition = awsSdkKotlinServicesPinpointModelConditionDslBuilderRef.invoke(block)
        }

        public fun evaluationWaitTime(block: WaitTime.Builder.() -> Unit) {
            this.evaluationWaitTime = awsSdkKotlinServicesPinpointModelWaitTimeDslBuilderRef.invoke(block)
        }

        public fun build(): ConditionalSplitActivity = ConditionalSplitActivity(this)

        /**
         * Returns this builder unchanged and alters no field.
         */
        internal fun correctErrors(): Builder {
                    return this
                }
        @PublishedApi internal constructor()

        /**
         * Copies the field references as they are, and the copy stays independent of later builder
         * changes.
         */
        @PublishedApi internal constructor(x: ConditionalSplitActivity) : this() {
            this.condition = x.condition
            this.evaluationWaitTime = x.evaluationWaitTime
            this.falseActivity = x.falseActivity
            this.trueActivity = x.trueActivity
        }
    }

}
