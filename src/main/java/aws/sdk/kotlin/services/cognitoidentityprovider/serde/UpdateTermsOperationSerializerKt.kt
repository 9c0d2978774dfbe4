/*
 * Writes an UpdateTermsRequest as a JSON object. Six descriptors name the members. Inside
 * serializeStruct, each non-null input property becomes one member, null properties are left out,
 * and enums are written as their value string. UpdateTermsOperationSerializer uses the resulting
 * bytes as the request body.
 */
package aws.sdk.kotlin.services.cognitoidentityprovider.serde

import aws.sdk.kotlin.services.cognitoidentityprovider.model.UpdateTermsRequest
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal fun serializeUpdateTermsOperationBody(context: ExecutionContext, input: UpdateTermsRequest): ByteArray {
    val serializer = JsonSerializer()
    val ENFORCEMENT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("Enforcement"))
    val LINKS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("Links"))
    val TERMS_ID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("TermsId"))
    val TERMS_NAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("TermsName"))
    val TERMS_SOURCE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("TermsSource"))
    val USER_POOL_ID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("UserPoolId"))
    val descriptor = SdkObjectDescriptor.build {
        field(ENFORCEMENT_DESCRIPTOR)
        field(LINKS_DESCRIPTOR)
        field(TERMS_ID_DESCRIPTOR)
        field(TERMS_NAME_DESCRIPTOR)
        field(TERMS_SOURCE_DESCRIPTOR)
        field(USER_POOL_ID_DESCRIPTOR)
    }

    serializer.serializeStruct(descriptor) {
        // The enum's value string is written, not its Kotlin name.
        input.enforcement?.let { field(ENFORCEMENT_DESCRIPTOR, it.value) }
        // A non-null Links map is written even when empty, so {} gives "Links":{} while null omits
        // the member; for example {"a":"x"} becomes "Links":{"a":"x"}.
        input.links?.let {
            mapField(LINKS_DESCRIPTOR) {
                for ((key0, value0) in it) {
                    // Entries are written in the map's own iteration order.
                    entry(key0, value0)
                }
            }
        }
        input.termsId?.let { field(TERMS_ID_DESCRIPTOR, it) }
        input.termsName?.let { field(TERMS_NAME_DESCRIPTOR, it) }
        input.termsSource?.let { field(TERMS_SOURCE_DESCRIPTOR, it.value) }
        input.userPoolId?.let { field(USER_POOL_ID_DESCRIPTOR, it) }
    }

    // The bytes are taken after serializeStruct has closed the object, so the output is a complete
    // JSON object.
    return serializer.toByteArray()
}
