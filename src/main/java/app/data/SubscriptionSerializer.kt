/*
 * Converts Subscription to and from a seven-element structure keyed by snake_case names.
 * deserialize either reads every element in order or loops over whatever keys the input contains.
 * In both cases it builds a bit mask of the elements it saw and passes that mask, with the decoded
 * values, to Subscription's mask-taking constructor. serialize writes an element only when the
 * encoder asks for defaults or the value differs from its default. The descriptor's element order
 * fixes the indexes that both directions and childSerializers rely on.
 */
package app.data

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

/**
 * Serializer untuk Subscription.
 * Parse API response ke Subscription object dengan handling missing fields.
 */
@OptIn(InternalSerializationApi::class)
public object SubscriptionSerializer: GeneratedSerializer<Subscription> {
  /**
   * This is assigned once in init. Its element positions 0 to 6 are the indexes used by every
   * decode and encode call below.
   */
  public override final val descriptor: SerialDescriptor

  init {
    // Seven elements, each added with the optional flag true. An input missing any key therefore
    // still decodes, and the matching mask bit is simply left clear.
    val serialDesc = ElementsDescriptor("com.robomoviez.tv.data.Subscription", this, 7)
    serialDesc.addElement("active", true)
    serialDesc.addElement("status", true)
    serialDesc.addElement("started_at", true)
    serialDesc.addElement("expires_at", true)
    serialDesc.addElement("remaining_days", true)
    serialDesc.addElement("total_days", true)
    serialDesc.addElement("remaining_percent", true)
    this.descriptor = serialDesc
  }

  /**
   * The order must match the descriptor indexes. Elements 2 and 3 are nullable because started_at
   * and expires_at may be JSON null.
   */
  public override fun childSerializers(): Array<KSerializer<*>> {
    return arrayOf(BooleanSerializer, StringSerializer, StringSerializer.nullable, StringSerializer.nullable, IntSerializer,
        IntSerializer, IntSerializer)
  }

  public override fun deserialize(decoder: Decoder): Subscription {
    val descriptor: SerialDescriptor = this.descriptor
    val compositeDecoder: CompositeDecoder = decoder.beginStructure(descriptor)
    var active: Boolean = false
    // Bit mask of the elements that were present in the input
    var loopIndex = 0
    var status: String? = null
    var startedAt: String? = null
    var expiresAt: String? = null
    var remainingDays: Int = 0
    var totalDays: Int = 0
    var remainingPercent: Int = 0
    // This path is taken only when the decoder promises that all elements come in descriptor
    // order, so no index lookup is needed.
    if (compositeDecoder.decodeSequentially()) {
      active = compositeDecoder.decodeBooleanElement(descriptor, 0)
      status = compositeDecoder.decodeStringElement(descriptor, 1)
      startedAt = compositeDecoder.decodeNullableSerializableElement(descriptor, 2, StringSerializer, null)
      expiresAt = compositeDecoder.decodeNullableSerializableElement(descriptor, 3, StringSerializer, null)
      remainingDays = compositeDecoder.decodeIntElement(descriptor, 4)
      totalDays = compositeDecoder.decodeIntElement(descriptor, 5)
      remainingPercent = compositeDecoder.decodeIntElement(descriptor, 6)
      // 127 is binary 1111111, so all seven presence bits are set and the constructor keeps every
      // decoded value.
      loopIndex = 127
    } else {
      loopIndex = 0
      var doInit: Boolean = true
      while (doInit) {
        // -1 is the decoder's "done" signal and ends the loop. For example, the input
        // {"active":true,"remaining_days":5} sets the mask to 1 | 16 = 17, and the other five
        // fields take their defaults.
        val elementIndex = compositeDecoder.decodeElementIndex(descriptor)
        when (elementIndex) {
          -1 -> doInit = false
          0 -> {
            active = compositeDecoder.decodeBooleanElement(descriptor, 0)
            loopIndex = loopIndex or 1
          }
          1 -> {
            status = compositeDecoder.decodeStringElement(descriptor, 1)
            loopIndex = loopIndex or 2
          }
          2 -> {
            // The current value is passed as the previous value, so a key that appears twice ends
            // with its last occurrence.
            startedAt = compositeDecoder.decodeNullableSerializableElement(descriptor, 2, StringSerializer, startedAt)
            loopIndex = loopIndex or 4
          }
          3 -> {
            expiresAt = compositeDecoder.decodeNullableSerializableElement(descriptor, 3, StringSerializer, expiresAt)
            loopIndex = loopIndex or 8
          }
          4 -> {
            remainingDays = compositeDecoder.decodeIntElement(descriptor, 4)
            loopIndex = loopIndex or 16
          }
          5 -> {
            totalDays = compositeDecoder.decodeIntElement(descriptor, 5)
            loopIndex = loopIndex or 32
          }
          6 -> {
            remainingPercent = compositeDecoder.decodeIntElement(descriptor, 6)
            loopIndex = loopIndex or 64
          }
          else -> throw UnknownFieldException(elementIndex)
        }
      }
    }
    // This must run after the last element and before building the result, so the decoder leaves
    // the structure in a consistent position.
    compositeDecoder.endStructure(descriptor)
    // The mask comes first, and the values follow in descriptor order.
    return Subscription(loopIndex, active, status, startedAt, expiresAt, remainingDays, totalDays, remainingPercent)
  }

  /**
   * The defaults implied here are false, "inactive", null, null, 0, 0 and 0. When defaults are not
   * encoded, a subscription holding exactly those values is written as {}.
   */
  public override fun serialize(encoder: Encoder, value: Subscription) {
    val serialDesc: SerialDescriptor = this.descriptor
    val output: CompositeEncoder = encoder.beginStructure(descriptor)
    if ((output.shouldEncodeElementDefault(serialDesc, 0) || value.active)) {
      output.encodeBooleanElement(serialDesc, 0, value.active)
    }
    // A status of "active" is always written. A status of "inactive" is written only when the
    // encoder is set to encode defaults.
    if ((output.shouldEncodeElementDefault(serialDesc, 1) || value.status != "inactive")) {
          output.encodeStringElement(serialDesc, 1, value.status)
    }
    if ((output.shouldEncodeElementDefault(serialDesc, 2) || value.startedAt != null)) {
      output.encodeNullableSerializableElement(serialDesc, 2, StringSerializer, value.startedAt)
    }
    if ((output.shouldEncodeElementDefault(serialDesc, 3) || value.expiresAt != null)) {
      output.encodeNullableSerializableElement(serialDesc, 3, StringSerializer, value.expiresAt)
    }
    if ((output.shouldEncodeElementDefault(serialDesc, 4) || value.remainingDays != 0)) {
      output.encodeIntElement(serialDesc, 4, value.remainingDays)
    }
    if ((output.shouldEncodeElementDefault(serialDesc, 5) || value.totalDays != 0)) {
      output.encodeIntElement(serialDesc, 5, value.totalDays)
    }
    if ((output.shouldEncodeElementDefault(serialDesc, 6) || value.remainingPercent != 0)) {
      output.encodeIntElement(serialDesc, 6, value.remainingPercent)
    }
    output.endStructure(serialDesc)
  }
}
