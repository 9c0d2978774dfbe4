/*
 * Maps the terms-creation call's HTTP outcome to Kotlin values. The error function decodes a
 * failed response into a typed exception and throws it, and the body function fills a response
 * builder from a JSON success payload. On the error path, the call is first rebuilt around the
 * buffered payload so that each per-error deserializer reads the same bytes. The error code read
 * from headers and payload then picks which deserializer runs.
 */
package aws.sdk.kotlin.services.cognitoidentityprovider.serde

import aws.sdk.kotlin.services.cognitoidentityprovider.model.CognitoIdentityProviderException
import aws.sdk.kotlin.services.cognitoidentityprovider.model.CreateTermsResponse
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun throwCreateTermsError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    val httpResponse = call.response.withPayload(payload)
    // errCall carries a response holding the already-read payload, which the per-error
    // deserializers below receive.
    val errCall = call.copy(response = httpResponse)

    // If parsing fails, the service's base exception is still thrown, with the parse failure as
    // its cause and metadata taken from the response but no parsed error details.
    val awsError = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        // the error response could not be parsed
        val message = "Failed to parse response as 'awsJson1_1' error"
        throw CognitoIdentityProviderException(message, ex)
            .also { setAseErrorMetadata(it, errCall.response, null) }
    }

    // A missing code becomes "Unknown". That matches no branch and falls to the generic exception
    // built from the parsed message.
    val errorCode = awsError.code ?: "Unknown"
    val exception = when (errorCode) {
        "ConcurrentModificationException" -> ConcurrentModificationExceptionDeserializer().deserialize(context, errCall, payload)
        "LimitExceededException" -> LimitExceededExceptionDeserializer().deserialize(context, errCall, payload)
        "NotAuthorizedException" -> NotAuthorizedExceptionDeserializer().deserialize(context, errCall, payload)
        "TermsExistsException" -> TermsExistsExceptionDeserializer().deserialize(context, errCall, payload)
        "InternalErrorException" -> InternalErrorExceptionDeserializer().deserialize(context, errCall, payload)
        "TooManyRequestsException" -> TooManyRequestsExceptionDeserializer().deserialize(context, errCall, payload)
        "InvalidParameterException" -> InvalidParameterExceptionDeserializer().deserialize(context, errCall, payload)
        "ResourceNotFoundException" -> ResourceNotFoundExceptionDeserializer().deserialize(context, errCall, payload)
        else -> CognitoIdentityProviderException(awsError.message)
    }
    // Metadata is set on whichever exception was chosen, including the generic one, before it is
    // thrown.
    setAseErrorMetadata(exception, httpResponse, awsError)
    throw exception
}

/**
 * Reads only the Terms field from a JSON object and skips every other key. The loop ends when
 * findNextFieldIndex returns null at the object's end.
 */
internal fun deserializeCreateTermsOperationBody(builder: CreateTermsResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val termsDescriptor = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("Terms"))
    val objDescriptor_1 = SdkObjectDescriptor.build {
        field(termsDescriptor)
    }
    val iterator = deserializer.deserializeStruct(objDescriptor_1)
    loop@while (true) {
        when (iterator.findNextFieldIndex()) {
            // If Terms appears more than once, the later value overwrites the earlier one.
            termsDescriptor.index -> builder.terms = deserializeTermsTypeDocument(deserializer)
            null -> break@loop
            else -> iterator.skipValue()
        }
    }
}
