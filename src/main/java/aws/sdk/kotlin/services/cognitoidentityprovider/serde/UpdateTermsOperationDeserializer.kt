/*
 * Turns an UpdateTerms HTTP response into an UpdateTermsResponse. Non-success statuses go to
 * throwUpdateTermsError, which never returns. A success body, when present, is parsed into a
 * builder, which is then built.
 */
package aws.sdk.kotlin.services.cognitoidentityprovider.serde

import aws.sdk.kotlin.services.cognitoidentityprovider.model.UpdateTermsResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

public class UpdateTermsOperationDeserializer : HttpDeserializer.NonStreaming<UpdateTermsResponse> {
    public override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): UpdateTermsResponse {
        // throwUpdateTermsError returns Nothing, so the lines after this one run only for success
        // statuses.
        if (!call.response.status.isSuccess()) throwUpdateTermsError(context, call, payload)

        val builder = UpdateTermsResponse.Builder()

        if (payload != null) {
            deserializeUpdateTermsOperationBody(builder, payload)
        }
        return builder.apply { correctErrors() }.build()
    }
}
