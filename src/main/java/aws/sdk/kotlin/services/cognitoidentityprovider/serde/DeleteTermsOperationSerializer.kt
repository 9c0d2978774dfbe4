/*
 * Builds the terms-deletion HTTP request, a POST to "/" carrying the JSON from
 * serializeDeleteTermsOperationBody.
 */
package aws.sdk.kotlin.services.cognitoidentityprovider.serde

import aws.sdk.kotlin.services.cognitoidentityprovider.model.DeleteTermsRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext

public class DeleteTermsOperationSerializer : HttpSerializer.NonStreaming<DeleteTermsRequest> {
    override fun serialize(context: ExecutionContext, input: DeleteTermsRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()

        builder.method = HttpMethod.POST
        // Every request goes to the root path. Nothing from the input is placed in the URL, so all
        // input travels in the body.
        builder.url.path.encoded = "/"
        val bodyBytes = serializeDeleteTermsOperationBody(context, input)
        builder.body = HttpBody.fromBytes(bodyBytes)
        // Content-Type is added only for a body that is not Empty, and only if no value was set
        // already.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/x-amz-json-1.1")
        }
        return builder
    }
}
