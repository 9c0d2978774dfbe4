/*
 * Handles both outcomes of an UpdateTerms call. On failure, throwUpdateTermsError reads the error
 * code from the headers and JSON body and picks the matching exception deserializer, or falls back
 * to a generic CognitoIdentityProviderException. It then attaches error metadata and throws. On
 * success, deserializeUpdateTermsOperationBody reads only the Terms member and hands it to
 * deserializeTermsTypeDocument on the same deserializer.
 */
package aws.sdk.kotlin.services.cognitoidentityprovider.serde

import aws.sdk.kotlin.services.cognitoidentityprovider.model.CognitoIdentityProviderException
import aws.sdk.kotlin.services.cognitoidentityprovider.model.UpdateTermsResponse
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun throwUpdateTermsError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The response is wrapped with the payload bytes and copied into a new call, so each error
    // deserializer and the metadata step receive a response that carries the body.
    val wrappedResponse = call.response.withPayload(payload)
    val complete = call.copy(response = wrappedResponse)
    val errorDetails = try {
        // If parsing fails, the result is a base service exception whose cause is the parse error,
        // with metadata set and null error details.
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        val baseMessage = "Failed to parse response as 'awsJson1_1' error"
        val errBaseException = CognitoIdentityProviderException(baseMessage, ex)
        setAseErrorMetadata(errBaseException, complete.response, null)
        throw errBaseException
    }

    // An unrecognized or null code lands in else, so the thrown exception is the base type and
    // carries only the parsed message.
    val ex = when (errorDetails.code) {
        "ConcurrentModificationException" -> ConcurrentModificationExceptionDeserializer().deserialize(context, complete, payload)
        "NotAuthorizedException" -> NotAuthorizedExceptionDeserializer().deserialize(context, complete, payload)
        "TermsExistsException" -> TermsExistsExceptionDeserializer().deserialize(context, complete, payload)
        "InternalErrorException" -> InternalErrorExceptionDeserializer().deserialize(context, complete, payload)
        "TooManyRequestsException" -> TooManyRequestsExceptionDeserializer().deserialize(context, complete, payload)
        "InvalidParameterException" -> InvalidParameterExceptionDeserializer().deserialize(context, complete, payload)
        "ResourceNotFoundException" -> ResourceNotFoundExceptionDeserializer().deserialize(context, complete, payload)
        else -> CognitoIdentityProviderException(errorDetails.message)
    }
    // Metadata is attached to whichever exception was chosen, using the wrapped response and the
    // parsed error details.
    setAseErrorMetadata(ex, wrappedResponse, errorDetails)
    throw ex
}

internal fun deserializeUpdateTermsOperationBody(builder: UpdateTermsResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val TERMS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("Terms"))
    val descriptor = SdkObjectDescriptor.build {
        field(TERMS_DESCRIPTOR)
    }

    deserializer.deserializeStruct(descriptor) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                // The same deserializer is passed in, so the nested object is consumed in place
                // before the loop looks for the next member.
                TERMS_DESCRIPTOR.index -> builder.terms = deserializeTermsTypeDocument(deserializer)
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
