/*
 * Turns a finished HTTP call for the terms-creation operation into a response object. A
 * non-success status goes to the error path before any body is read.
 */
package aws.sdk.kotlin.services.cognitoidentityprovider.serde

import aws.sdk.kotlin.services.cognitoidentityprovider.model.CreateTermsResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

public class CreateTermsOperationDeserializer : HttpDeserializer.NonStreaming<CreateTermsResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): CreateTermsResponse {
        // throwCreateTermsError returns Nothing, so a failed status never reaches the builder
        // below.
        if (!call.response.status.isSuccess()) throwCreateTermsError(context, call, payload)

        val builder = CreateTermsResponse.Builder()
        // A null payload skips body decoding and leaves the builder as constructed.
        if (payload != null) {
            deserializeCreateTermsOperationBody(builder, payload)
        }
        builder.correctErrors()
        return builder.build()
    }
}
