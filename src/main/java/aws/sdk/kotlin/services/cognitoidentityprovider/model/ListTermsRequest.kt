package aws.sdk.kotlin.services.cognitoidentityprovider.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Every field is optional and the builder does no validation, so a missing userPoolId still
 * builds.
 */
public class ListTermsRequest private constructor(builder: Builder) {
    /**
     * The maximum number of terms documents to return in the response. If the total number of terms documents is more
     * than the `MaxResults` value, the response contains a `NextToken` pagination token for you to get the next set of
     * documents.
     */
    public val maxResults: Int? = builder.maxResults

    /**
     * A pagination token. On your first call, don't include this value. If the total number of terms documents is more
     * than the `MaxResults` value, the response contains a `NextToken` pagination token that you can send in another
     * request to get the next set of documents.
     */
    public val nextToken: String? = builder.nextToken

    /**
     * The ID of the user pool where you configured terms.
     */
    public val userPoolId: String? = builder.userPoolId

    override fun toString(): String = buildString {
        append("ListTermsRequest(")
        append("maxResults=$maxResults,")
        append("nextToken=$nextToken,")
        append("userPoolId=$userPoolId")
        append(")")
    }

    /**
     * This is a 31-multiplier hash over the fields in the same order equals checks them, with null
     * counted as 0. With maxResults = 10 and the rest null, it is (10*31 + 0)*31 + 0 = 9610. With
     * every field null, it is 0.
     */
    override fun hashCode(): Int {
        var result = maxResults?.hashCode() ?: 0
        result = 31 * result + (nextToken?.hashCode() ?: 0)
        result = 31 * result + (userPoolId?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as ListTermsRequest

        if (maxResults != other.maxResults) return false
        if (nextToken != other.nextToken) return false
        if (userPoolId != other.userPoolId) return false

        return true
    }

    /**
     * The builder is preloaded with all three fields, so block only overrides what it sets.
     */
    public inline fun copy(block: Builder.() -> Unit = {}): ListTermsRequest = Builder(this).apply(block).build()

    public companion object {
        // Lets callers write ListTermsRequest { maxResults = 10 }. The block runs on a fresh
        // builder, then build is called.
        public inline operator fun invoke(block: Builder.() -> Unit): ListTermsRequest = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        /**
         * The maximum number of terms documents to return in the response. If the total number of terms documents is
         * more than the `MaxResults` value, the response contains a `NextToken` pagination token for you to get the
         * next set of documents.
         */
        public var maxResults: Int? = null

        /**
         * A pagination token. On your first call, don't include this value. If the total number of terms documents is
         * more than the `MaxResults` value, the response contains a `NextToken` pagination token that you can send in
         * another request to get the next set of documents.
         */
        public var nextToken: String? = null

        /**
         * The ID of the user pool where you configured terms.
         */
        public var userPoolId: String? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal constructor(x: ListTermsRequest) : this() {
            this.maxResults = x.maxResults
            this.nextToken = x.nextToken
            this.userPoolId = x.userPoolId
        }

        @PublishedApi
        internal fun build(): ListTermsRequest = ListTermsRequest(this)

        /**
         * No field is required, so nothing is filled in. It returns the same builder so calls can
         * chain.
         */
        internal fun correctErrors(): Builder {
            return this
        }
    }
}
