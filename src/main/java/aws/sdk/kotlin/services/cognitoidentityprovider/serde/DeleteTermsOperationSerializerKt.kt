/*
 * Encodes a terms-deletion request as a JSON object with the TermsId and UserPoolId keys. Each key
 * is written only when its property is non-null.
 */
package aws.sdk.kotlin.services.cognitoidentityprovider.serde

import aws.sdk.kotlin.services.cognitoidentityprovider.model.DeleteTermsRequest
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer

internal fun serializeDeleteTermsOperationBody(context: ExecutionContext, input: DeleteTermsRequest): ByteArray {
    val serializer = JsonSerializer()
    val termsIdDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("TermsId"))
    val userPoolIdDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("UserPoolId"))
    val objDescriptor_1 = SdkObjectDescriptor.build {
        field(termsIdDescriptor)
        field(userPoolIdDescriptor)
    }
    // For example, termsId "t1" with a null userPoolId yields an object holding only TermsId, and
    // both null yields an empty object.
    val struct = serializer.beginStruct(objDescriptor_1)
    input.termsId?.let { struct.field(termsIdDescriptor, it) }
    input.userPoolId?.let { struct.field(userPoolIdDescriptor, it) }
    struct.endStruct()
    return serializer.toByteArray()
}
