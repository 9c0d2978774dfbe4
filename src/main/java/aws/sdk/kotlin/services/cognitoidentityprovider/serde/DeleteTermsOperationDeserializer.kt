/*
 * Turns a finished terms-deletion call into a response, sending any non-success status to
 * throwDeleteTermsError.
 */
package aws.sdk.kotlin.services.cognitoidentityprovider.serde

import aws.sdk.kotlin.services.cognitoidentityprovider.model.DeleteTermsResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

public class DeleteTermsOperationDeserializer : HttpDeserializer.NonStreaming<DeleteTermsResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): DeleteTermsResponse {
        if (!call.response.status.isSuccess()) throwDeleteTermsError(context, call, payload)

        // The success payload is never read, so no field of the response comes from the body.
        val builder = DeleteTermsResponse.Builder()
        builder.correctErrors()
        return builder.build()
    }
}
