/*
 * Turns one named field of a JSONObject into a typed value, using the integer kind to choose both
 * the reading method and the target type. Each companion instance is passed around as a (key,
 * json, env) function, and invoke routes it to a group method. The group methods are
 * parseExpression, parseString, parseList, parseNested, parseReference and parseOptional. Every
 * branch calls JsonParsers with a converter or CREATOR, usually with env.logger, and some branches
 * add a validator or a default. The instance keeps no state besides kind, so one shared instance
 * per kind serves every call.
 */
package app.json.expression

import expression.Expression
import kotlin.jvm.internal.Lambda
import org.json.JSONObject

// Shared JSON field readers; each instance reads one field, chosen by kind.
class ParserFactory(@JvmField val kind: Int) : Lambda<Any?>(3), Function3<String, JSONObject, ParsingEnv, Any?> {

    /**
     * One prebuilt instance per kind, so callers refer to a kind by field instead of constructing
     * one; the kind passed to the constructor must match a branch in invoke, or the else branch
     * decides.
     */
    companion object {
        @JvmField val KIND_0 = ParserFactory(0)
        @JvmField val KIND_1 = ParserFactory(1)
        @JvmField val KIND_2 = ParserFactory(2)
        @JvmField val KIND_3 = ParserFactory(3)
        @JvmField val KIND_4 = ParserFactory(4)
        @JvmField val KIND_5 = ParserFactory(5)
        @JvmField val KIND_6 = ParserFactory(6)
        @JvmField val KIND_7 = ParserFactory(7)
        @JvmField val KIND_8 = ParserFactory(8)
        @JvmField val KIND_9 = ParserFactory(9)
        @JvmField val KIND_10 = ParserFactory(10)
        @JvmField val KIND_11 = ParserFactory(11)
        @JvmField val KIND_12 = ParserFactory(12)
        @JvmField val KIND_13 = ParserFactory(13)
        @JvmField val KIND_14 = ParserFactory(14)
        @JvmField val KIND_15 = ParserFactory(15)
        @JvmField val KIND_16 = ParserFactory(16)
        @JvmField val KIND_17 = ParserFactory(17)
        @JvmField val KIND_18 = ParserFactory(18)
        @JvmField val KIND_19 = ParserFactory(19)
        @JvmField val KIND_20 = ParserFactory(20)
        @JvmField val KIND_21 = ParserFactory(21)
        @JvmField val KIND_23 = ParserFactory(23)
        @JvmField val KIND_24 = ParserFactory(24)
        @JvmField val KIND_25 = ParserFactory(25)
        @JvmField val KIND_26 = ParserFactory(26)
        @JvmField val KIND_27 = ParserFactory(27)
        @JvmField val KIND_28 = ParserFactory(28)
        @JvmField val KIND_29 = ParserFactory(29)

        /** The horizontal alignment converter, for fields that name it this way. */
        fun converter() = HorizontalAlignment.FROM_STRING
        /**
         * Alias that returns the same converter object as converter().
         */
        fun fromString() = converter()
    }

    /**
     * Reads the field as an Expression. Kinds 0, 26, 28 and the else branch fall back to their
     * default via the elvis, so they return null only if that default is null. Kinds 3 and 14 pass
     * no default and return null when the field is absent or rejected.
     */
    fun parseExpression(key: String, json: JSONObject, env: ParsingEnv): Expression<*>? {
        return when (kind) {
            0 -> {
                // The default is passed to the reader and is also the elvis fallback, so a missing
                // field yields KIND_0_DEFAULT rather than null.
                JsonParsers.readOptionalExpression(json, key, ValueType.NUMBER_TO_INT, DefaultValues.KIND_0_VALIDATOR, env.logger, DefaultValues.KIND_0_DEFAULT, ParserValues.TYPE_INT)
                    ?: DefaultValues.KIND_0_DEFAULT
            }
            // Kinds 3 and 14 differ only in their validator; both convert strings to colours with
            // no default.
            3 -> JsonParsers.readOptionalExpression(json, key, ValueType.STRING_TO_COLOR, DefaultValues.KIND_3_VALIDATOR, env.logger, null, ParserValues.TYPE_COLOR)
            14 -> JsonParsers.readOptionalExpression(json, key, ValueType.STRING_TO_COLOR, DefaultValues.KIND_14_VALIDATOR, env.logger, null, ParserValues.TYPE_COLOR)
            26 -> {
                // The else-style kinds 26, 28 and 29 use ALWAYS_VALID, so any value the converter
                // accepts is kept, with no range check.
                JsonParsers.readOptionalExpression(json, key, Template.FROM_STRING, JsonParsers.ALWAYS_VALID, env.logger, DefaultValues.KIND_26_DEFAULT, DefaultValues.KIND_26_TYPE_HELPER)
                    ?: DefaultValues.KIND_26_DEFAULT
            }
            28 -> {
                JsonParsers.readOptionalExpression(json, key, ValueType.NUMBER_TO_DOUBLE, JsonParsers.ALWAYS_VALID, env.logger, Defaults.KIND_28_DEFAULT, ParserValues.TYPE_DOUBLE)
                    ?: Defaults.KIND_28_DEFAULT
            }
            else -> {
                // Any kind that is not listed above lands here and is read as a Mode, even a kind
                // that invoke would never send to this method.
                JsonParsers.readOptionalExpression(json, key, Mode.FROM_STRING, JsonParsers.ALWAYS_VALID, env.logger, Defaults.KIND_29_DEFAULT, Defaults.KIND_29_TYPE_HELPER)
                    ?: Defaults.KIND_29_DEFAULT
            }
        }
    }

    /**
     * Kind 10 reads optionally and reports through env.logger. Every other kind, which is 22 when
     * called through invoke, uses the plain read with no logger or validator.
     */
    fun parseString(key: String, json: JSONObject, env: ParsingEnv): String? {
        return when (kind) {
            10 -> JsonParsers.readOptional<String>(json, key, JsonParsers.IDENTITY_CONVERTER, JsonParsers.ALWAYS_VALID, env.logger)
            else -> JsonParsers.read<String>(json, key, JsonParsers.IDENTITY_CONVERTER)
        }
    }

    /**
     * Each branch picks the item CREATOR for the list. Kinds 6, 11 and 15 share ContainerFactory,
     * and kind 24 falls through to Shape.
     */
    fun parseList(key: String, json: JSONObject, env: ParsingEnv): List<*>? {
        return when (kind) {
            1 -> JsonParsers.readList(json, key, ItemFactoryImpl.CREATOR, env.logger, env)
            5 -> JsonParsers.readList(json, key, ColorFactory.CREATOR, env.logger, env)
            6 -> JsonParsers.readList(json, key, ContainerFactory.CREATOR, env.logger, env)
            7 -> JsonParsers.readList(json, key, ItemListProvider.CREATOR, env.logger, env)
            11 -> JsonParsers.readList(json, key, ContainerFactory.CREATOR, env.logger, env)
            15 -> JsonParsers.readList(json, key, ContainerFactory.CREATOR, env.logger, env)
            16 -> JsonParsers.readList(json, key, Shadow.CREATOR, env.logger, env)
            // Kind 21 is the only list whose items are converted from strings and individually
            // validated, so no env is passed.
            21 -> JsonParsers.readListValidated(json, key, Animation.FROM_STRING, DefaultValues.KIND_21_VALIDATOR, env.logger)
            23 -> JsonParsers.readList(json, key, Transition.CREATOR, env.logger, env)
            else -> JsonParsers.readList(json, key, Shape.CREATOR, env.logger, env)
        }
    }

    /**
     * Kinds 19 and 20 make the same call, so both read an optional Container and return null when
     * it is absent.
     */
    fun parseNested(key: String, json: JSONObject, env: ParsingEnv): Container? {
        return when (kind) {
            19 -> JsonParsers.readOptionalObject<Container>(json, key, Container.CREATOR, env.logger, env)
            else -> JsonParsers.readOptionalObject<Container>(json, key, Container.CREATOR, env.logger, env)
        }
    }

    /**
     * Kinds 12 and 13 both read an optional LengthValue through the same call.
     */
    fun parseReference(key: String, json: JSONObject, env: ParsingEnv): LengthValue? {
        return when (kind) {
            12 -> JsonParsers.readOptionalObject<LengthValue>(json, key, LengthValue.CREATOR, env.logger, env)
            else -> JsonParsers.readOptionalObject<LengthValue>(json, key, LengthValue.CREATOR, env.logger, env)
        }
    }

    /**
     * Never returns null. Kind 9 falls back to KIND_9_DEFAULT, and every other kind, which is 27
     * through invoke, falls back to KIND_27_DEFAULT.
     */
    fun parseOptional(key: String, json: JSONObject, env: ParsingEnv): BorderValue {
        return when (kind) {
            9 -> {
                JsonParsers.readOptionalObject<BorderValue>(json, key, BorderValue.CREATOR, env.logger, env)
                    ?: DefaultValues.KIND_9_DEFAULT
            }
            else -> {
                JsonParsers.readOptionalObject<BorderValue>(json, key, BorderValue.CREATOR, env.logger, env)
                    ?: DefaultValues.KIND_27_DEFAULT
            }
        }
    }

    /**
     * p1 is the key and p2 the JSON object. Note that JsonParsers takes them in the opposite order
     * (json, key), which the direct branches here swap explicitly.
     */
    override operator fun invoke(p1: String, p2: JSONObject, p3: ParsingEnv): Any? {
        return when (kind) {
            0 -> parseExpression(p1, p2, p3)
            1 -> parseList(p1, p2, p3)
            // Kinds 2, 4, 8, 17, 18 and 25 read a single optional object inline instead of through
            // a group method, and return null when it is absent.
            2 -> JsonParsers.readOptionalObject<ColorValue>(p2, p1, ColorValue.CREATOR, p3.logger, p3)
            3 -> parseExpression(p1, p2, p3)
            4 -> JsonParsers.readOptionalObject<Stroke>(p2, p1, Stroke.CREATOR, p3.logger, p3)
            5 -> parseList(p1, p2, p3)
            6 -> parseList(p1, p2, p3)
            7 -> parseList(p1, p2, p3)
            8 -> JsonParsers.readOptionalObject<SizeValue>(p2, p1, SizeValue.CREATOR, p3.logger, p3)
            9 -> parseOptional(p1, p2, p3)
            10 -> parseString(p1, p2, p3)
            11 -> parseList(p1, p2, p3)
            12 -> parseReference(p1, p2, p3)
            13 -> parseReference(p1, p2, p3)
            14 -> parseExpression(p1, p2, p3)
            15 -> parseList(p1, p2, p3)
            16 -> parseList(p1, p2, p3)
            17 -> JsonParsers.readOptionalObject<Action>(p2, p1, Action.CREATOR, p3.logger, p3)
            18 -> JsonParsers.readOptionalObject<Alignment>(p2, p1, Alignment.CREATOR, p3.logger, p3)
            19 -> parseNested(p1, p2, p3)
            20 -> parseNested(p1, p2, p3)
            21 -> parseList(p1, p2, p3)
            22 -> parseString(p1, p2, p3)
            23 -> parseList(p1, p2, p3)
            24 -> parseList(p1, p2, p3)
            25 -> JsonParsers.readOptionalObject<Shape>(p2, p1, Shape.CREATOR, p3.logger, p3)
            26 -> parseExpression(p1, p2, p3)
            27 -> parseOptional(p1, p2, p3)
            28 -> parseExpression(p1, p2, p3)
            else -> parseExpression(p1, p2, p3)
        }
    }
}
