/*
 * Turns a finished terms-description call into a response by routing any non-success status to
 * throwDescribeTermsError. That function returns Nothing, so the builder is reached only on
 * success.
 */
package aws.sdk.kotlin.services.cognitoidentityprovider.serde

import aws.sdk.kotlin.services.cognitoidentityprovider.model.DescribeTermsResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

public class DescribeTermsOperationDeserializer : HttpDeserializer.NonStreaming<DescribeTermsResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): DescribeTermsResponse {
        if (!call.response.status.isSuccess()) throwDescribeTermsError(context, call, payload)

        val builder = DescribeTermsResponse.Builder()
        // A null payload skips body decoding and leaves the builder as constructed.
        if (payload != null) {
            deserializeDescribeTermsOperationBody(builder, payload)
        }
        builder.correctErrors()
        return builder.build()
    }
}
