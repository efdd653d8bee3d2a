/*
 * Holds the defaults, validators and type helpers that field readers pass to JsonParsers, grouped
 * into objects by the parsers that use them. A handful of private validators and type helpers are
 * shared, so several fields point at the same function instance. Defaults are mostly constant
 * expressions, returned by readOptionalExpression when a field is missing or its value is
 * rejected.
 */
package app.json.expression

import expression.Expression
import org.json.JSONObject

/**
 * Wraps a plain value in Expression.Constant, the form readOptionalExpression returns for a field.
 */
private fun <T> constant(value: T) = Expression.Constant(value)

/**
 * 0 passes, -1 is rejected and reported.
 */
private val nonNegative: (Int) -> Boolean = { it >= 0 }
/**
 * Like nonNegative but rejects 0 as well.
 */
private val positive: (Int) -> Boolean = { it > 0 }
/**
 * Rejects the empty string and strings of only whitespace.
 */
private val notBlank: (String) -> Boolean = { it.isNotBlank() }
/**
 * ushr moves the alpha byte of an ARGB colour down without sign extension, so 0xFF336699 passes
 * and 0x80336699 fails; shr would give -1 for opaque colours.
 */
private val opaque: (Int) -> Boolean = { it ushr 24 == 0xFF }
/**
 * Closed range: 0.0 and 1.0 pass, 1.5 and NaN fail.
 */
private val unitInterval: (Double) -> Boolean = { it in 0.0..1.0 }
/**
 * isTypeValid compares the check's result with true, so any value that is not an alignment fails.
 */
private val horizontalType = TypeHelper<HorizontalAlignment> { it is HorizontalAlignment }
private val verticalType = TypeHelper<VerticalAlignment> { it is VerticalAlignment }

/** Defaults, validators and type helpers of FieldParsers' variants and of some ParserFactory kinds. */
object Defaults {
    @JvmField val variant1TypeHelper = horizontalType
    @JvmField val variant2TypeHelper = verticalType
    @JvmField val variant3Validator = unitInterval
    @JvmField val variant3Default = constant(1.0)
    @JvmField val variant7Validator = nonNegative
    @JvmField val variant16Validator = positive
    @JvmField val variant16Default = constant(1)
    @JvmField val variant17Default = constant(ValueFactory.FIXED)
    @JvmField val variant17TypeHelper = TypeHelper<ValueFactory> { it is ValueFactory }
    @JvmField val variant18Default = constant(SizeFactory.DP)
    /**
     * Its check is ValueMapper.KIND_1 rather than an is-test; the value passes only when that
     * returns true.
     */
    @JvmField val variant18TypeHelper = TypeHelper<SizeFactory>(ValueMapper.KIND_1)
    /**
     * Not an expression: a BorderValue over an empty JSON object, used as the value itself.
     */
    @JvmField val variant19Default = BorderValue(JSONObject())
    @JvmField val variant22Default = constant(0.0)
    @JvmField val variant23Validator = nonNegative
    @JvmField val variant26Validator = nonNegative
    @JvmField val variant27Validator = positive
    @JvmField val KIND_28_DEFAULT = constant(0.0)
    @JvmField val KIND_29_DEFAULT = constant(Mode.NORMAL)
    @JvmField val KIND_29_TYPE_HELPER = TypeHelper<Mode> { it is Mode }
}

/** Defaults, validators and type helpers of ParserFactory's and PropertyParser's kinds. */
object DefaultValues {
    @JvmField val KIND_0_VALIDATOR = nonNegative
    @JvmField val KIND_0_DEFAULT = constant(0)
    @JvmField val KIND_3_VALIDATOR = opaque
    /**
     * Accepts every Int, so any converted value passes.
     */
    @JvmField val KIND_14_VALIDATOR: (Int) -> Boolean = { true }
    @JvmField val KIND_9_DEFAULT = BorderValue(JSONObject())
    /**
     * Checks the whole list after conversion, so an empty or fully unconvertible list is reported
     * and read as null by readListValidated.
     */
    @JvmField val KIND_21_VALIDATOR: (List<*>) -> Boolean = { it.isNotEmpty() }
    @JvmField val KIND_26_DEFAULT = constant(Template.SINGLE)
    @JvmField val KIND_26_TYPE_HELPER = TypeHelper<Template>(ValueMapper.KIND_8)
    @JvmField val KIND_27_DEFAULT = BorderValue(JSONObject())
    @JvmField val PARSER_FACTORIES_TYPE = TypeHelper<ParserFactories>(ValueMapper.KIND_6)
    @JvmField val LIST_FACTORIES_TYPE = TypeHelper<ListFactories>(ValueMapper.KIND_7)
    @JvmField val INT_VALIDATOR = nonNegative
    @JvmField val INT_DEFAULT = constant(0)
    @JvmField val STRING_VALIDATOR = notBlank
    @JvmField val STRING_DEFAULT = constant("")
    @JvmField val OTHER_STRING_DEFAULT = constant("")
    @JvmField val BORDER_DEFAULT = BorderValue(JSONObject())
}

/** Defaults and validators of PropertyParser's constant readers. */
object ParserConstants {
    @JvmField val INT_VALIDATOR = nonNegative
    @JvmField val INT_DEFAULT = constant(0)
    @JvmField val STRING_VALIDATOR = notBlank
    @JvmField val STRING_DEFAULT = constant("")
    /**
     * Boolean fields have no validator here; a missing or unconvertible value reads as false.
     */
    @JvmField val BOOLEAN_DEFAULT = constant(false)
}

/** Defaults, validators and type helpers of PropertyParser's shape readers. */
object ShapeConstants {
    @JvmField val STRING_VALIDATOR = notBlank
    @JvmField val STRING_DEFAULT = constant("")
    @JvmField val OTHER_STRING_VALIDATOR = notBlank
    @JvmField val OTHER_STRING_DEFAULT = constant("")
    @JvmField val REGISTRY_DEFAULT = constant(TypeRegistry.RECTANGLE)
    @JvmField val REGISTRY_TYPE = TypeHelper<TypeRegistry> { it is TypeRegistry }
    @JvmField val PROVIDER_DEFAULT = constant(ProviderHolder.LOCAL)
    @JvmField val PROVIDER_TYPE = TypeHelper<ProviderHolder> { it is ProviderHolder }
}

/** An image background's defaults, validators and type helpers. */
object ImageBackground {
    /**
     * Alpha must lie in 0.0..1.0; a missing or rejected value reads as 1.0.
     */
    @JvmField val ALPHA_VALIDATOR = unitInterval
    @JvmField val ALPHA_DEFAULT_VALUE = constant(1.0)
    @JvmField val CONTENT_ALIGNMENT_HORIZONTAL_DEFAULT_VALUE = constant(HorizontalAlignment.CENTER)
    @JvmField val TYPE_HELPER_CONTENT_ALIGNMENT_HORIZONTAL = horizontalType
    @JvmField val CONTENT_ALIGNMENT_VERTICAL_DEFAULT_VALUE = constant(VerticalAlignment.CENTER)
    @JvmField val TYPE_HELPER_CONTENT_ALIGNMENT_VERTICAL = verticalType
    @JvmField val PRELOAD_REQUIRED_DEFAULT_VALUE = constant(false)
    @JvmField val SCALE_DEFAULT_VALUE = constant(ImageScale.FILL)
    @JvmField val TYPE_HELPER_SCALE = TypeHelper<ImageScale> { it is ImageScale }
}

/** An image's defaults, validators and type helpers. */
object Image {
    /**
     * The same content Animation.FROM_STRING builds from the string "fade".
     */
    @JvmField val ACTION_ANIMATION_DEFAULT_VALUE = Animation(JSONObject().put("name", "fade"))
    @JvmField val ALPHA_VALIDATOR = unitInterval
    @JvmField val ALPHA_DEFAULT_VALUE = constant(1.0)
    @JvmField val COLUMN_SPAN_VALIDATOR = nonNegative
    @JvmField val CONTENT_ALIGNMENT_HORIZONTAL_DEFAULT_VALUE = constant(HorizontalAlignment.CENTER)
    @JvmField val TYPE_HELPER_CONTENT_ALIGNMENT_HORIZONTAL = horizontalType
    @JvmField val TYPE_HELPER_ALIGNMENT_HORIZONTAL = horizontalType
    @JvmField val CONTENT_ALIGNMENT_VERTICAL_DEFAULT_VALUE = constant(VerticalAlignment.CENTER)
    @JvmField val TYPE_HELPER_CONTENT_ALIGNMENT_VERTICAL = verticalType
    @JvmField val TYPE_HELPER_ALIGNMENT_VERTICAL = verticalType
    @JvmField val BORDER_DEFAULT_VALUE = BorderValue(JSONObject())
    @JvmField val HIGH_PRIORITY_PREVIEW_SHOW_DEFAULT_VALUE = constant(false)
}
