/*
 * Encodes a terms-creation request as a JSON object for the request body. Each model property gets
 * a field descriptor giving its JSON key and kind, and all are registered in one object
 * descriptor. The struct is then opened, written and closed before the bytes are taken from the
 * serializer.
 */
package aws.sdk.kotlin.services.cognitoidentityprovider.serde

import aws.sdk.kotlin.services.cognitoidentityprovider.model.CreateTermsRequest
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer

internal fun serializeCreateTermsOperationBody(context: ExecutionContext, input: CreateTermsRequest): ByteArray {
    val serializer = JsonSerializer()
    val clientIdDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ClientId"))
    val enforcementDescriptor = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("Enforcement"))
    val linksDescriptor = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("Links"))
    val termsNameDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("TermsName"))
    val termsSourceDescriptor = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("TermsSource"))
    val userPoolIdDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("UserPoolId"))
    val objDescriptor_1 = SdkObjectDescriptor.build {
        field(clientIdDescriptor)
        field(enforcementDescriptor)
        field(linksDescriptor)
        field(termsNameDescriptor)
        field(termsSourceDescriptor)
        field(userPoolIdDescriptor)
    }
    val struct = serializer.beginStruct(objDescriptor_1)
    // Null properties are left out of the JSON rather than written as null, so a request with only
    // clientId "abc" gives an object holding just the ClientId key. Enum properties are written
    // through their value property.
    input.clientId?.let { struct.field(clientIdDescriptor, it) }
    input.enforcement?.let { struct.field(enforcementDescriptor, it.value) }
    // Links becomes a nested JSON object with one entry per map pair, in the map's iteration
    // order. An empty map gives an empty object.
    input.links?.let { map ->
        struct.mapField(linksDescriptor) {
            for ((key, value) in map) {
                entry(key, value)
            }
        }
    }
    input.termsName?.let { struct.field(termsNameDescriptor, it) }
    input.termsSource?.let { struct.field(termsSourceDescriptor, it.value) }
    input.userPoolId?.let { struct.field(userPoolIdDescriptor, it) }
    // The struct must be closed before toByteArray so that the bytes hold a complete object.
    struct.endStruct()
    return serializer.toByteArray()
}
