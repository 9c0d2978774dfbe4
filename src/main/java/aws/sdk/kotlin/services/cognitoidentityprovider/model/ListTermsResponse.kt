package aws.sdk.kotlin.services.cognitoidentityprovider.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * terms is mandatory. Building without it throws IllegalArgumentException from requireNotNull,
 * while nextToken may stay null.
 */
public class ListTermsResponse private constructor(builder: Builder) {
    /**
     * A pagination token that you can send in another request to get the next set of terms documents. Your response
     * includes a `NextToken` value when the list contains more items than the value of `MaxResults`.
     */
    public val nextToken: String? = builder.nextToken

    /**
     * An array of descriptions of all terms documents associated with the requested user pool, corresponding to the
     * `MaxResults` request property.
     */
    public val terms: List<TermsDescriptionType> = requireNotNull(builder.terms) { "A non-null value must be provided for terms" }

    override fun toString(): String = buildString {
        append("ListTermsResponse(")
        append("nextToken=$nextToken,")
        append("terms=$terms")
        append(")")
    }

    override fun hashCode(): Int {
        var result = nextToken?.hashCode() ?: 0
        // terms is never null after construction, so its hash needs no 0 fallback. With nextToken
        // null and terms empty, the result is 31*0 + 1 = 1.
        result = 31 * result + (terms.hashCode())
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as ListTermsResponse

        if (nextToken != other.nextToken) return false
        if (terms != other.terms) return false

        return true
    }

    public inline fun copy(block: Builder.() -> Unit = {}): ListTermsResponse = Builder(this).apply(block).build()

    public companion object {
        public inline operator fun invoke(block: Builder.() -> Unit): ListTermsResponse = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        /**
         * A pagination token that you can send in another request to get the next set of terms documents. Your
         * response includes a `NextToken` value when the list contains more items than the value of `MaxResults`.
         */
        public var nextToken: String? = null

        /**
         * An array of descriptions of all terms documents associated with the requested user pool, corresponding to the
         * `MaxResults` request property.
         */
        public var terms: List<TermsDescriptionType>? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal constructor(x: ListTermsResponse) : this() {
            this.nextToken = x.nextToken
            this.terms = x.terms
        }

        @PublishedApi
        internal fun build(): ListTermsResponse = ListTermsResponse(this)

        /**
         * Gives a missing terms an empty list so a later build cannot fail on it. It only helps if
         * it runs before build.
         */
        internal fun correctErrors(): Builder {
            if (terms == null) terms = emptyList()
            return this
        }
    }
}
