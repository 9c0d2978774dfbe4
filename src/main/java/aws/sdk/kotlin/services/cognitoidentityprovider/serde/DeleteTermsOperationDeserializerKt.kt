/*
 * Converts a failed terms-deletion response into a typed exception and throws it. The error body
 * and headers are parsed once to get a code and message. The code picks a per-error deserializer,
 * which is fed a call rebuilt around the same payload, and service metadata is attached before the
 * throw.
 */
package aws.sdk.kotlin.services.cognitoidentityprovider.serde

import aws.sdk.kotlin.services.cognitoidentityprovider.model.CognitoIdentityProviderException
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal fun throwDeleteTermsError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    val httpResponse = call.response.withPayload(payload)
    val errCall = call.copy(response = httpResponse)

    // If the error cannot be parsed, the base exception is thrown with the parse failure as its
    // cause and no parsed error metadata.
    val awsError = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        // the error response could not be parsed
        val message = "Failed to parse response as 'awsJson1_1' error"
        throw CognitoIdentityProviderException(message, ex)
            .also { setAseErrorMetadata(it, errCall.response, null) }
    }

    val errorCode = awsError.code ?: "Unknown"
    // Unlike the create path, LimitExceededException and TermsExistsException have no branch here.
    // Those codes produce the generic exception with the parsed message.
    val exception = when (errorCode) {
        "ConcurrentModificationException" -> ConcurrentModificationExceptionDeserializer().deserialize(context, errCall, payload)
        "NotAuthorizedException" -> NotAuthorizedExceptionDeserializer().deserialize(context, errCall, payload)
        "InternalErrorException" -> InternalErrorExceptionDeserializer().deserialize(context, errCall, payload)
        "TooManyRequestsException" -> TooManyRequestsExceptionDeserializer().deserialize(context, errCall, payload)
        "InvalidParameterException" -> InvalidParameterExceptionDeserializer().deserialize(context, errCall, payload)
        "ResourceNotFoundException" -> ResourceNotFoundExceptionDeserializer().deserialize(context, errCall, payload)
        else -> CognitoIdentityProviderException(awsError.message)
    }
    setAseErrorMetadata(exception, httpResponse, awsError)
    throw exception
}
