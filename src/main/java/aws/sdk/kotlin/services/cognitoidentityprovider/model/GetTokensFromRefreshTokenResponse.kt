/*
 * Models the reply to a refresh-token request as an immutable holder of one optional
 * authentication result, built only through the nested Builder. Calling
 * GetTokensFromRefreshTokenResponse { ... } makes a fresh Builder, runs the block on it and calls
 * build. copy does the same, but first fills the Builder from an existing instance. equals,
 * hashCode and toString all work from that single field.
 */
package aws.sdk.kotlin.services.cognitoidentityprovider.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * File-private handle on the AuthenticationResultType companion, so the nested-builder overload
 * below can call its invoke operator.
 */
private val awsSdkKotlinServicesCognitoidentityproviderModelAuthenticationResultTypeDslBuilderRef = AuthenticationResultType.Companion

/**
 * The response properties for the refresh token action.
 */
public class GetTokensFromRefreshTokenResponse private constructor(builder: Builder) {
    /**
     * The result of the authentication response.
     */
    public val authenticationResult: AuthenticationResultType? = builder.authenticationResult

    override fun toString(): String = buildString {
        append("GetTokensFromRefreshTokenResponse(")
        append("authenticationResult=$authenticationResult")
        append(")")
    }

    override fun hashCode(): Int {
        // With one field, the hash is just that field's hash, or 0 when it is null, so two empty
        // responses hash alike.
        var result = authenticationResult?.hashCode() ?: 0
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as GetTokensFromRefreshTokenResponse

        if (authenticationResult != other.authenticationResult) return false

        return true
    }

    public inline fun copy(block: Builder.() -> Unit = {}): GetTokensFromRefreshTokenResponse =
        Builder(this).apply(block).build()

    public companion object {
        public inline operator fun invoke(block: Builder.() -> Unit): GetTokensFromRefreshTokenResponse =
            Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        /**
         * The result of the authentication response.
         */
        public var authenticationResult: AuthenticationResultType? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal constructor(x: GetTokensFromRefreshTokenResponse) : this() {
            this.authenticationResult = x.authenticationResult
        }

        @PublishedApi
        internal fun build(): GetTokensFromRefreshTokenResponse = GetTokensFromRefreshTokenResponse(this)

        /**
         * Replaces any earlier result with one built fresh from the block, rather than editing the
         * existing value.
         */
        public fun authenticationResult(block: AuthenticationResultType.Builder.() -> Unit) {
            this.authenticationResult = awsSdkKotlinServicesCognitoidentityproviderModelAuthenticationResultTypeDslBuilderRef.invoke(block)
        }

        /**
         * Nothing is filled in, because the only field may stay null; ListTermsResponse, by
         * contrast, defaults terms to an empty list.
         */
        internal fun correctErrors(): Builder {
            return this
        }
    }
}
