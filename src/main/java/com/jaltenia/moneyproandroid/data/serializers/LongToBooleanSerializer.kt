/*
 * Encodes a java.util.Date as a double count of seconds since the epoch and decodes it back. This
 * is the same scale that GoalMapper uses for its date columns.
 */
package com.jaltenia.moneyproandroid.data.serializers

import java.util.Date
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object LongToBooleanSerializer : KSerializer<Date> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
            serialName = "java.util.Date",
            kind = PrimitiveKind.DOUBLE
    )

    override fun serialize(encoder: Encoder, value: java.util.Date) {
        // For example, 1250 ms becomes 1.25.
        encoder.encodeDouble(value.time / 1000.0)
    }

    override fun deserialize(decoder: Decoder): java.util.Date {
        // For example, 1.25 becomes 1250 ms. toLong drops any fraction left after scaling.
        val rawValue = decoder.decodeDouble() * 1000L
        return Date(rawValue.toLong())
    }
}
