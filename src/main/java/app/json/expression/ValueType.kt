/*
 * Converters turn raw JSON values into field values, returning null for values they cannot handle,
 * and type helpers then confirm the result's Kotlin type; several names are aliases of one
 * instance.
 */
package app.json.expression

import android.graphics.Color
import android.net.Uri

/** The converters from JSON values to the values that fields hold. */
object ValueType {
    /**
     * Truncates: 2.9 gives 2, while a string such as "2" gives null.
     */
    @JvmField val toInt: (Any) -> Any? = { (it as? Number)?.toInt() }
    @JvmField val NUMBER_TO_INT = toInt
    @JvmField val INT = toInt
    @JvmField val toDouble: (Any) -> Any? = { (it as? Number)?.toDouble() }
    @JvmField val NUMBER_TO_DOUBLE = toDouble
    /**
     * Non-zero numbers are true; strings must be exactly "true" or "false", so "True" gives null.
     */
    @JvmField val toBoolean: (Any) -> Any? = {
        when (it) {
            is Boolean -> it
            is Number -> it.toInt() != 0
            is String -> it.toBooleanStrictOrNull()
            else -> null
        }
    }
    @JvmField val ANY_TO_BOOLEAN = toBoolean
    @JvmField val BOOLEAN = toBoolean
    /** "#RRGGBB" or "#AARRGGBB" as an ARGB colour. */
    @JvmField val toColor: (Any) -> Any? = { Color.parseColor(it as String) }
    /**
     * Like toColor, throws for a non-string or malformed colour; JsonParsers.convert catches that
     * and reports the value.
     */
    @JvmField val STRING_TO_COLOR = toColor
    @JvmField val STRING_TO_URI: (Any) -> Any? = { Uri.parse(it as String) }
    @JvmField val STRING: (Any) -> Any? = { it as? String }
}

/** The type helpers of the plain value types. */
object ParserValues {
    @JvmField val intType = TypeHelper<Int> { it is Int }
    @JvmField val TYPE_INT = intType
    @JvmField val TYPE_HELPER_INT = intType
    @JvmField val INT_TYPE = intType
    @JvmField val doubleType = TypeHelper<Double> { it is Double }
    @JvmField val TYPE_DOUBLE = doubleType
    @JvmField val TYPE_HELPER_DOUBLE = doubleType
    @JvmField val booleanType = TypeHelper<Boolean> { it is Boolean }
    @JvmField val TYPE_HELPER_BOOLEAN = booleanType
    @JvmField val BOOLEAN_TYPE = booleanType
    /**
     * Colours are ARGB Ints, so colour fields share the Int helper.
     */
    @JvmField val colorType = intType
    @JvmField val TYPE_COLOR = intType
    @JvmField val stringType = TypeHelper<String> { it is String }
    @JvmField val STRING_TYPE = stringType
    @JvmField val TYPE_HELPER_URI = TypeHelper<Uri> { it is Uri }
}
