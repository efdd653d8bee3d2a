/*
 * Reads one named field out of a JSON object as the right kind of value, chosen by an integer
 * variant, so one class can serve as the parser for many different fields. Each call to invoke
 * picks a branch by variant, and that branch calls one of the JsonParsers readers: a single
 * object, a list of objects, a typed expression or a raw value. The branch supplies the converter
 * or creator, the validator, the logger and, for some variants, a default value. Some variants
 * replace a null result with their default. Apart from the immutable variant, instances hold no
 * state, so the shared companion instances can be reused across calls.
 */
package app.json.expression

import org.json.JSONObject

/** Reads one field from a JSON object; [variant] selects which field and how it is parsed. */
class FieldParsers(@JvmField val variant: Int) : Function3<String, JSONObject, ParsingEnv, Any?> {

    /**
     * Thirty shared instances, one for each variant from 0 to 29. Variant 29 has no branch of its
     * own and is handled by the else branch, as is any other number passed to the constructor.
     */
    companion object {
        @JvmField val variant0 = FieldParsers(0)
        @JvmField val variant1 = FieldParsers(1)
        @JvmField val variant2 = FieldParsers(2)
        @JvmField val variant3 = FieldParsers(3)
        @JvmField val variant4 = FieldParsers(4)
        @JvmField val variant5 = FieldParsers(5)
        @JvmField val variant6 = FieldParsers(6)
        @JvmField val variant7 = FieldParsers(7)
        @JvmField val variant8 = FieldParsers(8)
        @JvmField val variant9 = FieldParsers(9)
        @JvmField val variant10 = FieldParsers(10)
        @JvmField val variant11 = FieldParsers(11)
        @JvmField val variant12 = FieldParsers(12)
        @JvmField val variant13 = FieldParsers(13)
        @JvmField val variant14 = FieldParsers(14)
        @JvmField val variant15 = FieldParsers(15)
        @JvmField val variant16 = FieldParsers(16)
        @JvmField val variant17 = FieldParsers(17)
        @JvmField val variant18 = FieldParsers(18)
        @JvmField val variant19 = FieldParsers(19)
        @JvmField val variant20 = FieldParsers(20)
        @JvmField val variant21 = FieldParsers(21)
        @JvmField val variant22 = FieldParsers(22)
        @JvmField val variant23 = FieldParsers(23)
        @JvmField val variant24 = FieldParsers(24)
        @JvmField val variant25 = FieldParsers(25)
        @JvmField val variant26 = FieldParsers(26)
        @JvmField val variant27 = FieldParsers(27)
        @JvmField val variant28 = FieldParsers(28)
        @JvmField val variant29 = FieldParsers(29)
    }

    /**
     * The key names the field, and env supplies the logger and is passed on to creators for nested
     * parsing. The type of the result depends on the variant, so a caller must know which variant
     * it holds in order to cast the result.
     */
    override fun invoke(key: String, json: JSONObject, env: ParsingEnv): Any? {
        return when (variant) {
            0 -> {
                // Creator-based readers get env so that the created object can parse its own
                // nested fields.
                JsonParsers.readOptional(json, key, ContainerFactory.Companion.creator(), env.logger, env)
            }
            1 -> {
                // The arguments to an expression reader are the converter, the validator, the
                // logger, a fallback value (null here) and a type helper.
                JsonParsers.readOptionalExpression(json, key, ParserFactory.Companion.converter(), JsonParsers.alwaysValid, env.logger, null, Defaults.variant1TypeHelper)
            }
            2 -> {
                JsonParsers.readOptionalExpression(json, key, ListFactory.Companion.converter(), JsonParsers.alwaysValid, env.logger, null, Defaults.variant2TypeHelper)
            }
            3 -> {
                // The default is passed both to the reader and after the elvis, so whenever the
                // reader returns null the caller still gets variant3Default.
                JsonParsers.readOptionalExpression(json, key, ValueType.toDouble, Defaults.variant3Validator, env.logger, Defaults.variant3Default, ParserValues.doubleType)
                    ?: Defaults.variant3Default
            }
            4 -> {
                JsonParsers.readOptionalExpression(json, key, ValueType.toBoolean, JsonParsers.alwaysValid, env.logger, null, ParserValues.booleanType)
            }
            5 -> {
                // The list form of the creator reader, which yields a list of items instead of a
                // single object.
                JsonParsers.readOptionalList(json, key, ItemFactory.Companion.creator(), env.logger, env)
            }
            6 -> {
                JsonParsers.readOptional(json, key, ColorValue.Companion.creator(), env.logger, env)
            }
            7 -> {
                // Reads an integer expression that must pass variant7Validator, with no default,
                // so the result may be null.
                JsonParsers.readOptionalExpression(json, key, ValueType.toInt, Defaults.variant7Validator, env.logger, null, ParserValues.intType)
            }
            8 -> {
                JsonParsers.readOptionalList(json, key, ColorFactory.Companion.creator(), env.logger, env)
            }
            9 -> {
                JsonParsers.readOptionalList(json, key, ContainerFactory.Companion.creator(), env.logger, env)
            }
            10 -> {
                JsonParsers.readOptional(json, key, PositionValue.Companion.creator(), env.logger, env)
            }
            11 -> {
                JsonParsers.readOptionalList(json, key, ItemListProvider.Companion.creator(), env.logger, env)
            }
            12 -> {
                JsonParsers.readOptionalExpression(json, key, ValueType.toColor, JsonParsers.alwaysValid, env.logger, null, ParserValues.colorType)
            }
            13 -> {
                JsonParsers.readOptional(json, key, SizeValue.Companion.creator(), env.logger, env)
            }
            14 -> {
                // Variants 14 and 15 take identical paths. Their logger comes from loggerOf, built
                // from json and env, rather than from env.logger.
                JsonParsers.readOptionalExpression(
                    json,
                    key,
                    JsonParsers.noConversion,
                    JsonParsers.alwaysValidString,
                    kotlinx.coroutines.ValueHelpers.loggerOf(json, "json", env, "env"),
                    null,
                    ParserValues.stringType,
                )
            }
            15 -> {
                JsonParsers.readOptionalExpression(
                    json,
                    key,
                    JsonParsers.noConversion,
                    JsonParsers.alwaysValidString,
                    kotlinx.coroutines.ValueHelpers.loggerOf(json, "json", env, "env"),
                    null,
                    ParserValues.stringType,
                )
            }
            16 -> {
                // Works like variant 3, but for an integer checked by variant16Validator and
                // falling back to variant16Default.
                JsonParsers.readOptionalExpression(json, key, ValueType.toInt, Defaults.variant16Validator, env.logger, Defaults.variant16Default, ParserValues.intType)
                    ?: Defaults.variant16Default
            }
            17 -> {
                JsonParsers.readOptionalExpression(json, key, ValueFactory.Companion.converter(), JsonParsers.alwaysValid, env.logger, Defaults.variant17Default, Defaults.variant17TypeHelper)
                    ?: Defaults.variant17Default
            }
            // A factory converter with its own type helper. The default is used both inside the
            // reader and by the elvis.
            18 -> {
                JsonParsers.readOptionalExpression(json, key, SizeFactory.Companion.converter(), JsonParsers.alwaysValid, env.logger, Defaults.variant18Default, Defaults.variant18TypeHelper)
                    ?: Defaults.variant18Default
            }
            19 -> {
                // readOptional has no default parameter, so variant19Default is applied only by
                // the elvis after the call.
                JsonParsers.readOptional(json, key, BorderValue.Companion.creator(), env.logger, env) ?: Defaults.variant19Default
            }
            20 -> {
                // Returns the field's raw value without conversion, type helper or default.
                JsonParsers.readOptionalValue(
                    json,
                    key,
                    JsonParsers.noConversion,
                    JsonParsers.alwaysValid,
                    kotlinx.coroutines.ValueHelpers.loggerOf(json, "json", env, "env"),
                )
            }
            21 -> {
                JsonParsers.readOptionalList(json, key, FilterFactory.Companion.creator(), env.logger, env)
            }
            22 -> {
                // Reads a double checked only by alwaysValid, unlike variant 3, which uses its own
                // validator, and falls back to variant22Default.
                JsonParsers.readOptionalExpression(
                    json,
                    key,
                    ValueType.toDouble,
                    JsonParsers.alwaysValid,
                    kotlinx.coroutines.ValueHelpers.loggerOf(json, "json", env, "env"),
                    Defaults.variant22Default,
                    ParserValues.doubleType,
                )
                    ?: Defaults.variant22Default
            }
            23 -> {
                // Variants 23, 26 and 27 are all integer expressions with no default. They differ
                // only in their validators.
                JsonParsers.readOptionalExpression(json, key, ValueType.toInt, Defaults.variant23Validator, env.logger, null, ParserValues.intType)
            }
            24 -> {
                // Variant 24 takes the same path as variant 9.
                JsonParsers.readOptionalList(json, key, ContainerFactory.Companion.creator(), env.logger, env)
            }
            25 -> {
                JsonParsers.readOptional(json, key, LengthValue.Companion.creator(), env.logger, env)
            }
            26 -> {
                JsonParsers.readOptionalExpression(json, key, ValueType.toInt, Defaults.variant26Validator, env.logger, null, ParserValues.intType)
            }
            27 -> {
                JsonParsers.readOptionalExpression(json, key, ValueType.toInt, Defaults.variant27Validator, env.logger, null, ParserValues.intType)
            }
            28 -> {
                // Variant 28 takes the same path as variant 25.
                JsonParsers.readOptional(json, key, LengthValue.Companion.creator(), env.logger, env)
            }
            else -> {
                // Also reached by variant 29 and by any variant number that no branch above
                // matches.
                JsonParsers.readOptionalList(json, key, StyleFactory.Companion.creator(), env.logger, env)
            }
        }
    }
}
