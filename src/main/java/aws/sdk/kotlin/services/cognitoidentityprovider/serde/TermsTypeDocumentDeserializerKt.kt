/*
 * Builds a TermsType from a JSON object at the deserializer's current position; the UpdateTerms
 * response parser uses it for its "Terms" member. Nine field descriptors name the JSON members.
 * The loop matches each member to a descriptor index, writes the decoded value onto the builder,
 * and skips unknown members. Timestamps are read as epoch seconds, the two enum members go through
 * their types' fromValue, and Links becomes a string-to-string map; once the object ends,
 * correctErrors runs on the builder before build.
 */
package aws.sdk.kotlin.services.cognitoidentityprovider.serde

import aws.sdk.kotlin.services.cognitoidentityprovider.model.TermsEnforcementType
import aws.sdk.kotlin.services.cognitoidentityprovider.model.TermsSourceType
import aws.sdk.kotlin.services.cognitoidentityprovider.model.TermsType
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeMap
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.time.TimestampFormat

internal fun deserializeTermsTypeDocument(deserializer: Deserializer): TermsType {
    val builder = TermsType.Builder()
    // The when branches below compare against each descriptor's index, so every descriptor matched
    // there must also be registered in the build block.
    val CLIENT_ID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ClientId"))
    val CREATION_DATE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("CreationDate"))
    val ENFORCEMENT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("Enforcement"))
    val LAST_MODIFIED_DATE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("LastModifiedDate"))
    val LINKS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("Links"))
    val TERMS_ID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("TermsId"))
    val TERMS_NAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("TermsName"))
    val TERMS_SOURCE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("TermsSource"))
    val USER_POOL_ID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("UserPoolId"))
    val descriptor = SdkObjectDescriptor.build {
        field(CLIENT_ID_DESCRIPTOR)
        field(CREATION_DATE_DESCRIPTOR)
        field(ENFORCEMENT_DESCRIPTOR)
        field(LAST_MODIFIED_DATE_DESCRIPTOR)
        field(LINKS_DESCRIPTOR)
        field(TERMS_ID_DESCRIPTOR)
        field(TERMS_NAME_DESCRIPTOR)
        field(TERMS_SOURCE_DESCRIPTOR)
        field(USER_POOL_ID_DESCRIPTOR)
    }

    deserializer.deserializeStruct(descriptor) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                CLIENT_ID_DESCRIPTOR.index -> builder.clientId = deserializeString()
                // CreationDate is read as a count of seconds since the Unix epoch, not as a
                // formatted date string.
                CREATION_DATE_DESCRIPTOR.index -> builder.creationDate = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                // The raw string is passed to fromValue, so TermsEnforcementType decides how each
                // value maps, including values it does not list.
                ENFORCEMENT_DESCRIPTOR.index -> builder.enforcement = deserializeString().let { TermsEnforcementType.fromValue(it) }
                LAST_MODIFIED_DATE_DESCRIPTOR.index -> builder.lastModifiedDate = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                // Links is read with the outer deserializer; the block collects entries into a new
                // mutable map, and its last expression becomes the builder value.
                LINKS_DESCRIPTOR.index -> builder.links = deserializer.deserializeMap(LINKS_DESCRIPTOR) {
                    val col0 = mutableMapOf<String, String>()
                    while (hasNextEntry()) {
                        val key0 = key()
                        // entries with a null value are consumed but not kept
                        if (nextHasValue()) {
                            // put overwrites an earlier entry, so if a key appears twice the last
                            // value wins.
                            col0.put(key0, deserializeString())
                        } else {
                            deserializeNull()
                        }
                    }
                    // An empty JSON object yields an empty map, not null.
                    col0
                }
                TERMS_ID_DESCRIPTOR.index -> builder.termsId = deserializeString()
                TERMS_NAME_DESCRIPTOR.index -> builder.termsName = deserializeString()
                TERMS_SOURCE_DESCRIPTOR.index -> builder.termsSource = deserializeString().let { TermsSourceType.fromValue(it) }
                USER_POOL_ID_DESCRIPTOR.index -> builder.userPoolId = deserializeString()
                // Members that match no descriptor index fall to skipValue, so unknown fields from
                // the service are consumed without error.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // This runs even when the object had no members, so an empty {} still passes through
    // correctErrors.
    builder.correctErrors()
    return builder.build()
}
