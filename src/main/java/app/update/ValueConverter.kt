/*
 * Converts loosely typed values such as lists, booleans, numbers and strings into typed value
 * objects, and turns a few back again; the branch is chosen by the kind fixed at construction.
 * Composite kinds read fixed list positions and pass nested elements to the converter functions
 * held in Converters. In most composite kinds a false or null nested element means absent, and for
 * kinds 22 and 24 a bare false input means the unspecified value. Kinds 1, 2 and 24 store two
 * floats as raw bits in the high and low 32 bits of one Long, and kind 1 reverses that packing.
 */
package app.update

import P.ContinueWatchingDataCompanion

import Q.ActionHolder

import S0.ActionItem
import S0.Attribute
import S0.Bounds
import S0.ContentDetail
import S0.Converters
import S0.Group
import S0.IntPairPacker
import S0.ItemRef
import S0.LabeledContent
import S0.LabeledDetail
import S0.PackedDuration
import S0.Marker

import B.HashUtil

import d1.FloatValue
import d1.FloatPair
import d1.IntCount
import d1.IntDimension
import d1.IntKind
import d1.IntMark
import d1.IntOffset
import d1.IntRadius
import d1.LongPair
import d1.ShapeSpec
import d1.SingleFloat

import e1.Fraction
import e1.Vector

import java.util.ArrayList
import java.util.Locale

import o0.TextShadow
import o0.TextUnitValue
import o0.TextUnits

import n0.PackedFloats

import p.FloatOffset

import W0.IntSpan
import W0.Index
import W0.Ordinal

import Z0.LocaleList
import Z0.LocaleTag

import E4.Lerp

/**
 * Any kind outside 0 to 28 falls through to the Float case at the end. Every branch casts p1
 * directly, so an input of the wrong type throws ClassCastException.
 */
class ValueConverter(val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                // Masking with 0xff turns the byte -1 into ff rather than ffffffff, so the result
                // is always two lower-case hex digits.
                return String.format("%02x", (p1 as Byte).toInt() and 0xff)
            }
            1 -> {
                val properties = p1 as PackedFloats
                val packedValue = properties.packedValue
                // Both halves holding NaN marks an unspecified value
                if ((packedValue and 0x7fffffff7fffffffL) != 9205357640488583168L) {
                    // The high 32 bits hold x and the low 32 bits hold y; both are read back as
                    // raw float bits.
                    val fx = java.lang.Float.intBitsToFloat((packedValue shr 32).toInt())
                    val fy = java.lang.Float.intBitsToFloat((properties.packedValue and 4294967295L).toInt())
                    return FloatOffset(fx, fy)
                }
                return ContinueWatchingDataCompanion.unspecified
            }
            2 -> {
                val properties = p1 as FloatOffset
                // This reverses kind 1. y is masked to 32 bits because a negative float such as
                // -1f has its sign bit set and would otherwise sign-extend over x's half.
                return PackedFloats((java.lang.Float.floatToRawIntBits(properties.x).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(properties.y).toLong() and 4294967295L))
            }
            // The held action runs only if it is present; a null action is skipped and Unit is
            // still returned.
            3 -> {
                (p1 as ActionHolder).action?.invoke()
                return Unit
            }
            4 -> {
                // Returns true for null and for any attribute that is not a Marker.
                return (p1 as Attribute?) !is Marker
            }
            5 -> {
                val properties = p1 as Bounds
                // Builds "[lower, " and passes it, with the upper bound and a closing ')', to
                // HashUtil.finishBracket.
                return HashUtil.finishBracket(StringBuilder("[").append(properties.lower).append(", "), properties.upper, ')')
            }
            6 -> {
                // The list needs at least four elements. Each false or null element becomes a null
                // ActionItem, and any other element goes through the action converter.
                val items = p1 as List<Any?>
                val converter = Converters.actionConverter.converter as (Any?) -> Any?
                val item0 = items[0]
                val first = if (item0 == false || item0 == null) null else converter.invoke(item0) as ActionItem?
                val item1 = items[1]
                val second = if (item1 == false || item1 == null) null else converter.invoke(item1) as ActionItem?
                val item2 = items[2]
                val third = if (item2 == false || item2 == null) null else converter.invoke(item2) as ActionItem?
                val item3 = items[3]
                val fourth = if (item3 == false || item3 == null) null else converter.invoke(item3) as ActionItem?
                return ContentDetail(first, second, third, fourth)
            }
            7 -> {
                val arguments = p1 as List<Any?>
                val argument1 = arguments[1]
                // The nested content at position 1 is optional, while the name at position 0 is
                // required and must be a String.
                val invoke = if (argument1 == false || argument1 == null) null else (Converters.contentConverter.converter as (Any?) -> Any?).invoke(argument1) as List<Any?>?
                val arg0 = arguments[0] as String
                return Group(invoke, arg0)
            }
            8 -> {
                val flag = p1 as Int
                return IntCount(flag)
            }
            9 -> {
                val argument = p1 as List<Any?>
                // Any Number is accepted, so an Int or Double in the source becomes a Float.
                val fl1 = (argument[0] as Number).toFloat()
                val fl2 = (argument[1] as Number).toFloat()
                return FloatPair(fl1, fl2)
            }
            10 -> {
                val arguments = p1 as List<Any?>
                val converter = Converters.fractionConverter.converter
                val argument0 = arguments[0]
                // Both positions are required, because a null element leaves the result null and
                // the !! then throws NullPointerException.
                val invoke1 = if (argument0 != null) converter.invoke(argument0) as Fraction? else null
                var x = invoke1!!.packedValue
                val argument1 = arguments[1]
                val invoke2 = if (argument1 != null) converter.invoke(argument1) as Fraction? else null
                var y = invoke2!!.packedValue
                return LongPair(x, y)
            }
            11 -> {
                val hasStart = p1 as Int
                return IntSpan(hasStart)
            }
            12 -> {
                val float = p1 as Float
                return SingleFloat(float)
            }
            13 -> {
                val arguments = p1 as List<Any?>
                // Both Ints are required and are combined into one value by IntPairPacker.pack.
                val start = (arguments[0] as Int?)!!
                val end = (arguments[1] as Int?)!!
                return PackedDuration(
                    IntPairPacker.pack(start, end)
                )
            }
            14 -> {
                val arguments = p1 as List<Any?>
                val argument0 = arguments[0]
                // At position 0, false means an unspecified text unit and an Int is packed through
                // TextUnits.packInt; null makes the !! below throw.
                val color = if (argument0 != null) {
                    if (argument0 == false) TextUnitValue(TextUnitValue.unspecified) else TextUnitValue(TextUnits.packInt(argument0 as Int))
                } else {
                    null
                }
                val sp = color!!.packedValue
                val argument1 = arguments[1]
                // Position 1 must convert through the time converter to PackedFloats, and position
                // 2 is a required Float.
                val invoke3 = if (argument1 != null) Converters.timeConverter.converter.invoke(argument1) as PackedFloats? else null
                var byteBufferB = invoke3!!.packedValue
                val blurRadius = (arguments[2] as Float?)!!
                return TextShadow(sp, byteBufferB, blurRadius)
            }
            15 -> {
                val unboxedArgument = p1 as Int
                return IntKind(unboxedArgument)
            }
            16 -> {
                val arguments = p1 as List<Any?>
                val arg0 = arguments[0] as String
                val argument1 = arguments[1]
                val invoke4 = if (argument1 == false || argument1 == null) null else (Converters.detailConverter.converter as (Any?) -> Any?).invoke(argument1) as ContentDetail?
                return LabeledDetail(arg0, invoke4)
            }
            17 -> {
                val flag = p1 as Int
                return IntMark(flag)
            }
            18 -> {
                val flag = p1 as Int
                return IntRadius(flag)
            }
            19 -> {
                val arguments = p1 as List<Any?>
                val list = ArrayList<ItemRef>(arguments.size)
                // Every element must convert to a non-null ItemRef, because a false or null
                // element throws at !!; as a result the list never holds nulls.
                for (item in arguments) {
                    val converted = if (item == false || item == null) null else (Converters.itemConverter.converter as (Any?) -> Any?).invoke(item) as ItemRef?
                    list.add(converted!!)
                }
                return list
            }
            20 -> {
                val flag = p1 as Int
                return Ordinal(flag)
            }
            21 -> {
                val flag = p1 as Int
                return Index(flag)
            }
            22 -> {
                // A bare false gives the unspecified Fraction. Otherwise position 0 is the ratio,
                // and the packed value of the vector at position 1 is passed with it to Lerp.lerp.
                if (p1 == false) {
                    return Fraction(Fraction.unspecified)
                } else {
                    val arguments = p1 as List<Any?>
                    val ratio = arguments[0] as Float
                    val argument1 = arguments[1]
                    val invoke = if (argument1 != null) Converters.vectorConverter.converter.invoke(argument1) as Vector? else null
                    val startPadding = invoke!!.packedValue
                    val bytes = Lerp.lerp(startPadding, ratio)
                    return Fraction(bytes)
                }
            }
            23 -> {
                // The inputs 0 and 1 map to two fixed packed values, and any other input,
                // including null or a non-Int, gives 0.
                return Vector(
                    if (p1 == 0) 8589934592L else {
                        if (p1 == 1) {
                            4294967296L
                        } else {
                            0L
                        }
                    }
                )
            }
            24 -> {
                // This is the same constant that kind 1 tests for when it decides a value is
                // unspecified.
                val packedValue = 9205357640488583168L
                if (p1 == false) {
                    return PackedFloats(packedValue)
                } else {
                    val arguments = p1 as List<Any?>
                    val fl1 = arguments[0] as Float
                    val fl2 = arguments[1] as Float
                    // Packs the same way as kind 2, but takes two Floats from a list.
                    return PackedFloats((java.lang.Float.floatToRawIntBits(fl1).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(fl2).toLong() and 4294967295L))
                }
            }
            25 -> {
                val arguments = p1 as List<Any?>
                val list = ArrayList<LocaleTag>(arguments.size)
                // Each element must convert to a LocaleTag, and as in kind 19 a false or null
                // element throws at !!.
                for (item in arguments) {
                    val converted = if (item == false || item == null) null else (Converters.transformConverter.converter as (Any?) -> Any?).invoke(item) as LocaleTag?
                    list.add(converted!!)
                }
                return LocaleList(list)
            }
            26 -> {
                val localeTag = p1 as String
                // forLanguageTag does not throw on bad input. A malformed tag such as en_US
                // resolves to a locale whose tag is "und", which only prints a warning, and the
                // input "und" itself also warns; the locale is wrapped in every case.
                val forLanguageTag = Locale.forLanguageTag(localeTag)
                if (forLanguageTag.toLanguageTag() == "und") {
                    System.err.println("The language tag $localeTag is not well-formed. Locale is resolved to Undetermined. Note that underscore '_' is not a valid subtag delimiter and must be replaced with '-'.")
                }
                return LocaleTag(forLanguageTag)
            }
            27 -> {
                val arguments = p1 as List<Any?>
                val arg0 = arguments[0] as String
                val argument1 = arguments[1]
                // Same layout as kind 16: a required String name and an optional detail, but the
                // result is a LabeledContent.
                val invoke = if (argument1 == false || argument1 == null) null else (Converters.detailConverter.converter as (Any?) -> Any?).invoke(argument1) as ContentDetail?
                return LabeledContent(arg0, invoke)
            }
            28 -> {
                val properties = p1 as List<Any?>
                val property0 = properties[0]
                // All three positions are required, and each goes through its own converter to
                // give the size, offset and scale.
                val invoke1 = if (property0 != null) Converters.dimensionConverter.converter.invoke(property0) as FloatValue? else null
                var size = invoke1!!.value
                val property1 = properties[1]
                val invoke2 = if (property1 != null) Converters.offsetConverter.converter.invoke(property1) as IntOffset? else null
                var offset = invoke2!!.value
                val property2 = properties[2]
                val invoke3 = if (property2 != null) Converters.scaleConverter.converter.invoke(property2) as IntDimension? else null
                var scale = invoke3!!.value
                return ShapeSpec(size, offset, scale)
            }
            else -> {
                // In the fallback case the input must be a Float, and it passes through
                // FloatValue.validate before it is wrapped.
                val fl1 = p1 as Float
                FloatValue.validate(fl1)
                return FloatValue(fl1)
            }
        }
    }
}
