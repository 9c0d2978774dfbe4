/*
 * Turns an error response into a TermsExistsException. A fresh builder is filled from the JSON
 * payload when one is present and is then built, so a response with no body still yields an
 * exception built from an untouched builder.
 */
package aws.sdk.kotlin.services.cognitoidentityprovider.serde

import aws.sdk.kotlin.services.cognitoidentityprovider.model.TermsExistsException
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

public class TermsExistsExceptionDeserializer : HttpDeserializer.NonStreaming<TermsExistsException> {
    public override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): TermsExistsException {
        val response = call.response
        val builder = TermsExistsException.Builder()

        // A null payload skips parsing entirely, and the empty builder goes straight to
        // correctErrors and build.
        if (payload != null) {
            deserializeTermsExistsExceptionError(builder, payload)
        }
        return builder.apply { correctErrors() }.build()
    }
}
