/*
 * Maps a Boolean to a JSON integer, writing 1 or 0, and reads it back leniently from an integer, a
 * JSON boolean or a string. Decoding works only with a JSON decoder. It reads one JSON element and
 * tries the accepted forms in a fixed order.
 */
package com.jaltenia.moneyproandroid.data.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive

object IntToBooleanSerializer : KSerializer<Boolean> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
            serialName = "IntToBoolean",
            kind = PrimitiveKind.BOOLEAN
    )

    override fun serialize(encoder: Encoder, value: Boolean) {
        encoder.encodeInt(if (value) 1 else 0)
    }

    override fun deserialize(decoder: Decoder): Boolean {
        // Any other format fails here with IllegalStateException.
        val jsonDecoder = decoder as? JsonDecoder
                ?: error("This serializer can be used only with JSON format")

        val jsonElement = jsonDecoder.decodeJsonElement()

        val isTrue = jsonElement.jsonPrimitive.run {
            // Integers are tried first, so only 1 is true and 0 or 2 is false. A JSON boolean is
            // tried next. Last, the text is compared case-insensitively, so "TRUE" or "1" reads
            // true and null reads false.
            intOrNull?.let { it == 1 }
                    ?: booleanOrNull
                    ?: content.lowercase().let { it == "true" || it == "1" }
        }

        return isTrue
    }
}
