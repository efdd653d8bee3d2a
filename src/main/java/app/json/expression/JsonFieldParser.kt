/*
 * Reads one field of a JSONObject in the way chosen by an integer fixed when the parser is built:
 * one of the numbered branches 0 to 28, or a fallback for any other value. A caller passes the
 * key, the object and a ParsingEnv to invoke. Each branch hands the object and the key to a single
 * JsonParsers helper, along with a converter or a creator, a validator and the env's logger, and
 * for scalar expressions also a default and a type helper. Some branches replace a null result
 * with a default from ImageBackground or Image; the others return the helper's result unchanged.
 * The companion keeps prebuilt instances for reuse, and an instance holds nothing but its
 * immutable variant.
 */
package app.json.expression

import org.json.JSONObject

/**
 * Парсеры полей JSON.
 *
 * Каждый [variant] читает одно поле объекта по ключу; выбор варианта делается в [invoke].
 */
class JsonFieldParser(val variant: Int) : Function3<String, JSONObject, ParsingEnv, Any?> {

    /**
     * Returns the chosen branch's value as Any?, so a caller has to cast it to the type that
     * branch produces. That can be a converted expression, a parsed object, a list or a raw value.
     * Every branch except 7 takes the logger from p3. Branches that build objects or lists also
     * pass the whole env to the creator as the last argument.
     */
    override fun invoke(p1: String, p2: JSONObject, p3: ParsingEnv): Any? {
        // Compares the number stored at construction with the branch labels, so the same instance
        // always takes the same path.
        return when (variant) {
            // Variant 0 converts a number to double and checks it with
            // ImageBackground.ALPHA_VALIDATOR. The locals only rename the parameters. The helper
            // takes the object first and the key second, the reverse of invoke's order, so keep
            // that order when editing the calls.
            0 -> {
                val field = p1
                val json = p2
                val env = p3
                val temp = JsonParsers.readOptionalExpression(
                    json,
                    field,
                    ValueType.NUMBER_TO_DOUBLE,
                    ImageBackground.ALPHA_VALIDATOR,
                    env.logger,
                    ImageBackground.ALPHA_DEFAULT_VALUE,
                    ParserValues.TYPE_HELPER_DOUBLE,
                )
                // A null from the helper is replaced by ImageBackground.ALPHA_DEFAULT_VALUE, the
                // same value passed as the helper's default argument.
                temp ?: ImageBackground.ALPHA_DEFAULT_VALUE
            }
            // Variant 1 maps a string through ParserFactory.fromString() with ALWAYS_VALID. If the
            // helper returns null, ImageBackground's horizontal content alignment default is used
            // instead.
            1 -> {
                val field = p1
                val json = p2
                val env = p3
                val temp = JsonParsers.readOptionalExpression(
                    json,
                    field,
                    ParserFactory.fromString(),
                    JsonParsers.ALWAYS_VALID,
                    env.logger,
                    ImageBackground.CONTENT_ALIGNMENT_HORIZONTAL_DEFAULT_VALUE,
                    ImageBackground.TYPE_HELPER_CONTENT_ALIGNMENT_HORIZONTAL,
                )
                temp ?: ImageBackground.CONTENT_ALIGNMENT_HORIZONTAL_DEFAULT_VALUE
            }
            // Variant 2 works like variant 1 but uses ListFactory.fromString() and
            // ImageBackground's vertical content alignment default and type helper.
            2 -> {
                val field = p1
                val json = p2
                val env = p3
                val temp = JsonParsers.readOptionalExpression(
                    json,
                    field,
                    ListFactory.fromString(),
                    JsonParsers.ALWAYS_VALID,
                    env.logger,
                    ImageBackground.CONTENT_ALIGNMENT_VERTICAL_DEFAULT_VALUE,
                    ImageBackground.TYPE_HELPER_CONTENT_ALIGNMENT_VERTICAL,
                )
                temp ?: ImageBackground.CONTENT_ALIGNMENT_VERTICAL_DEFAULT_VALUE
            }
            // Variant 3 reads an optional list whose items are built by Filter.creator() with env.
            // A null result is returned as it is, and variant 25 makes the same call.
            3 -> {
                val field = p1
                val json = p2
                val env = p3
                val temp = JsonParsers.readOptionalList(
                    json,
                    field,
                    Filter.creator(),
                    env.logger,
                    env,
                )
                temp
            }
            // Variant 4 is the only branch that calls readExpression. It passes no default and
            // applies no fallback, and converts a string with ValueType.STRING_TO_URI.
            4 -> {
                val field = p1
                val json = p2
                val env = p3
                val temp = JsonParsers.readExpression(
                    json,
                    field,
                    ValueType.STRING_TO_URI,
                    JsonParsers.ALWAYS_VALID,
                    env.logger,
                    ParserValues.TYPE_HELPER_URI,
                )
                temp
            }
            // Variant 5 converts any value with ValueType.ANY_TO_BOOLEAN. If the result is null it
            // falls back to ImageBackground.PRELOAD_REQUIRED_DEFAULT_VALUE.
            5 -> {
                val field = p1
                val json = p2
                val env = p3
                val temp = JsonParsers.readOptionalExpression(
                    json,
                    field,
                    ValueType.ANY_TO_BOOLEAN,
                    JsonParsers.ALWAYS_VALID,
                    env.logger,
                    ImageBackground.PRELOAD_REQUIRED_DEFAULT_VALUE,
                    ParserValues.TYPE_HELPER_BOOLEAN,
                )
                temp ?: ImageBackground.PRELOAD_REQUIRED_DEFAULT_VALUE
            }
            // Variant 6 maps a string through ImageScale.fromString(). If the result is null,
            // ImageBackground.SCALE_DEFAULT_VALUE is used.
            6 -> {
                val field = p1
                val json = p2
                val env = p3
                val temp = JsonParsers.readOptionalExpression(
                    json,
                    field,
                    ImageScale.fromString(),
                    JsonParsers.ALWAYS_VALID,
                    env.logger,
                    ImageBackground.SCALE_DEFAULT_VALUE,
                    ImageBackground.TYPE_HELPER_SCALE,
                )
                temp ?: ImageBackground.SCALE_DEFAULT_VALUE
            }
            // Variant 7 does not use p3 at all. JsonParsers.read gets only the object, the key and
            // DO_NOT_CONVERT, with no logger, no validator and no default.
            7 -> {
                val field = p1
                val json = p2
                val temp = JsonParsers.read(
                    json,
                    field,
                    JsonParsers.DO_NOT_CONVERT,
                )
                temp
            }
            // Variant 8 reads a single optional object built by TransitionValue.creator(). A null
            // passes straight through to the caller.
            8 -> {
                val field = p1
                val json = p2
                val env = p3
                val temp = JsonParsers.readOptionalObject(
                    json,
                    field,
                    TransitionValue.creator(),
                    env.logger,
                    env,
                )
                temp
            }
            // Variant 9 reads an optional list built by ContainerFactory.creator(), and variant 23
            // makes the same call. Variant 11 uses the same creator for one object.
            9 -> {
                val field = p1
                val json = p2
                val env = p3
                val temp = JsonParsers.readOptionalList(
                    json,
                    field,
                    ContainerFactory.creator(),
                    env.logger,
                    env,
                )
                temp
            }
            // Variant 10 parses an optional object with Animation.creator(). Its helper gets no
            // default argument.
            10 -> {
                val field = p1
                val json = p2
                val env = p3
                val temp = JsonParsers.readOptionalObject(
                    json,
                    field,
                    Animation.creator(),
                    env.logger,
                    env,
                )
                // The fallback Image.ACTION_ANIMATION_DEFAULT_VALUE is applied only here, after
                // the helper returns null.
                temp ?: Image.ACTION_ANIMATION_DEFAULT_VALUE
            }
            // Variant 11 reads one object with ContainerFactory.creator(), where variants 9 and 23
            // read a list with it.
            11 -> {
                val field = p1
                val json = p2
                val env = p3
                val temp = JsonParsers.readOptionalObject(
                    json,
                    field,
                    ContainerFactory.creator(),
                    env.logger,
                    env,
                )
                temp
            }
            // Variant 12 uses the same converter as variant 1, but with Image's horizontal
            // alignment type helper and a null default. With no fallback after the call, it can
            // return null.
            12 -> {
                val field = p1
                val json = p2
                val env = p3
                val temp = JsonParsers.readOptionalExpression(
                    json,
                    field,
                    ParserFactory.fromString(),
                    JsonParsers.ALWAYS_VALID,
                    env.logger,
                    null,
                    Image.TYPE_HELPER_ALIGNMENT_HORIZONTAL,
                )
                temp
            }
            // Variant 13 is the vertical counterpart of variant 12. It uses
            // ListFactory.fromString(), a null default and no fallback.
            13 -> {
                val field = p1
                val json = p2
                val env = p3
                val temp = JsonParsers.readOptionalExpression(
                    json,
                    field,
                    ListFactory.fromString(),
                    JsonParsers.ALWAYS_VALID,
                    env.logger,
                    null,
                    Image.TYPE_HELPER_ALIGNMENT_VERTICAL,
                )
                temp
            }
            // Variant 14 repeats variant 0 with Image's constants: a double checked by
            // Image.ALPHA_VALIDATOR.
            14 -> {
                val field = p1
                val json = p2
                val env = p3
                val temp = JsonParsers.readOptionalExpression(
                    json,
                    field,
                    ValueType.NUMBER_TO_DOUBLE,
                    Image.ALPHA_VALIDATOR,
                    env.logger,
                    Image.ALPHA_DEFAULT_VALUE,
                    ParserValues.TYPE_HELPER_DOUBLE,
                )
                // A null from the helper becomes Image.ALPHA_DEFAULT_VALUE, the value also passed
                // as the default argument.
                temp ?: Image.ALPHA_DEFAULT_VALUE
            }
            // Variant 15 reads an optional object built by FadeTransition.creator() and returns
            // null unchanged.
            15 -> {
                val field = p1
                val json = p2
                val env = p3
                val temp = JsonParsers.readOptionalObject(
                    json,
                    field,
                    FadeTransition.creator(),
                    env.logger,
                    env,
                )
                temp
            }
            // Variant 16 reads an optional object built by Aspect.creator() and has no default.
            16 -> {
                val field = p1
                val json = p2
                val env = p3
                val temp = JsonParsers.readOptionalObject(
                    json,
                    field,
                    Aspect.creator(),
                    env.logger,
                    env,
                )
                temp
            }
            // Variant 17 reads an optional list whose items come from ItemFactory.creator().
            17 -> {
                val field = p1
                val json = p2
                val env = p3
                val temp = JsonParsers.readOptionalList(
                    json,
                    field,
                    ItemFactory.creator(),
                    env.logger,
                    env,
                )
                temp
            }
            // Variant 18 reads a single optional object built by ColorValue.creator(). Variant 22
            // reads a list through ColorFactory instead.
            18 -> {
                val field = p1
                val json = p2
                val env = p3
                val temp = JsonParsers.readOptionalObject(
                    json,
                    field,
                    ColorValue.creator(),
                    env.logger,
                    env,
                )
                temp
            }
            // Variant 19 is the only branch that uses ValueType.NUMBER_TO_INT. The value is
            // checked by Image.COLUMN_SPAN_VALIDATOR, and with a null default and no fallback the
            // result can be null.
            19 -> {
                val field = p1
                val json = p2
                val env = p3
                val temp = JsonParsers.readOptionalExpression(
                    json,
                    field,
                    ValueType.NUMBER_TO_INT,
                    Image.COLUMN_SPAN_VALIDATOR,
                    env.logger,
                    null,
                    ParserValues.TYPE_HELPER_INT,
                )
                temp
            }
            // Variant 20 is variant 1's converter paired with Image's horizontal content alignment
            // default and type helper.
            20 -> {
                val field = p1
                val json = p2
                val env = p3
                val temp = JsonParsers.readOptionalExpression(
                    json,
                    field,
                    ParserFactory.fromString(),
                    JsonParsers.ALWAYS_VALID,
                    env.logger,
                    Image.CONTENT_ALIGNMENT_HORIZONTAL_DEFAULT_VALUE,
                    Image.TYPE_HELPER_CONTENT_ALIGNMENT_HORIZONTAL,
                )
                // A null from the helper becomes Image.CONTENT_ALIGNMENT_HORIZONTAL_DEFAULT_VALUE.
                temp ?: Image.CONTENT_ALIGNMENT_HORIZONTAL_DEFAULT_VALUE
            }
            // Variant 21 is variant 2's converter paired with Image's vertical content alignment
            // default and type helper, with the same default used again after a null.
            21 -> {
                val field = p1
                val json = p2
                val env = p3
                val temp = JsonParsers.readOptionalExpression(
                    json,
                    field,
                    ListFactory.fromString(),
                    JsonParsers.ALWAYS_VALID,
                    env.logger,
                    Image.CONTENT_ALIGNMENT_VERTICAL_DEFAULT_VALUE,
                    Image.TYPE_HELPER_CONTENT_ALIGNMENT_VERTICAL,
                )
                temp ?: Image.CONTENT_ALIGNMENT_VERTICAL_DEFAULT_VALUE
            }
            // Variant 22 reads an optional list built by ColorFactory.creator().
            22 -> {
                val field = p1
                val json = p2
                val env = p3
                val temp = JsonParsers.readOptionalList(
                    json,
                    field,
                    ColorFactory.creator(),
                    env.logger,
                    env,
                )
                temp
            }
            // Variant 23 makes the same call as variant 9. A change to one does not carry over to
            // the other.
            23 -> {
                val field = p1
                val json = p2
                val env = p3
                val temp = JsonParsers.readOptionalList(
                    json,
                    field,
                    ContainerFactory.creator(),
                    env.logger,
                    env,
                )
                temp
            }
            // Variant 24 reads an optional list built by ItemListProvider.creator().
            24 -> {
                val field = p1
                val json = p2
                val env = p3
                val temp = JsonParsers.readOptionalList(
                    json,
                    field,
                    ItemListProvider.creator(),
                    env.logger,
                    env,
                )
                temp
            }
            // Variant 25 makes the same call as variant 3 and can be changed on its own.
            25 -> {
                val field = p1
                val json = p2
                val env = p3
                val temp = JsonParsers.readOptionalList(
                    json,
                    field,
                    Filter.creator(),
                    env.logger,
                    env,
                )
                temp
            }
            // Variant 26 reads an optional object built by SizeValue.creator() and returns null
            // unchanged.
            26 -> {
                val field = p1
                val json = p2
                val env = p3
                val temp = JsonParsers.readOptionalObject(
                    json,
                    field,
                    SizeValue.creator(),
                    env.logger,
                    env,
                )
                temp
            }
            // Variant 27 parses a BorderValue object. As in variant 10, the helper gets no default
            // argument.
            27 -> {
                val field = p1
                val json = p2
                val env = p3
                val temp = JsonParsers.readOptionalObject(
                    json,
                    field,
                    BorderValue.creator(),
                    env.logger,
                    env,
                )
                // The fallback Image.BORDER_DEFAULT_VALUE is applied only here, after a null from
                // the helper.
                temp ?: Image.BORDER_DEFAULT_VALUE
            }
            // Variant 28 converts any value to boolean with ALWAYS_VALID.
            28 -> {
                val field = p1
                val json = p2
                val env = p3
                val temp = JsonParsers.readOptionalExpression(
                    json,
                    field,
                    ValueType.ANY_TO_BOOLEAN,
                    JsonParsers.ALWAYS_VALID,
                    env.logger,
                    Image.HIGH_PRIORITY_PREVIEW_SHOW_DEFAULT_VALUE,
                    ParserValues.TYPE_HELPER_BOOLEAN,
                )
                // A null from the helper becomes Image.HIGH_PRIORITY_PREVIEW_SHOW_DEFAULT_VALUE.
                temp ?: Image.HIGH_PRIORITY_PREVIEW_SHOW_DEFAULT_VALUE
            }
            else -> {
                // Every variant outside 0 to 28 lands here, including 29 and any negative number.
                // It reads an optional value with DO_NOT_CONVERT and ALWAYS_VALID, with no default
                // and no fallback. For example, JsonFieldParser(42) behaves exactly like
                // VARIANT_29.
                val field = p1
                val json = p2
                val env = p3
                val temp = JsonParsers.readOptionalValue(
                    json,
                    field,
                    JsonParsers.DO_NOT_CONVERT,
                    JsonParsers.ALWAYS_VALID,
                    env.logger,
                )
                temp
            }
        }
    }

    /**
     * Holds shared instances, so callers need not build a parser per use. The constructor stays
     * public, so any Int can still be passed in.
     */
    public companion object {
        public val VARIANT_00: JsonFieldParser = JsonFieldParser(0)
        public val VARIANT_01: JsonFieldParser = JsonFieldParser(1)
        public val VARIANT_02: JsonFieldParser = JsonFieldParser(2)
        public val VARIANT_03: JsonFieldParser = JsonFieldParser(3)
        public val VARIANT_04: JsonFieldParser = JsonFieldParser(4)
        public val VARIANT_05: JsonFieldParser = JsonFieldParser(5)
        public val VARIANT_06: JsonFieldParser = JsonFieldParser(6)
        public val VARIANT_08: JsonFieldParser = JsonFieldParser(8)
        public val VARIANT_09: JsonFieldParser = JsonFieldParser(9)
        public val VARIANT_10: JsonFieldParser = JsonFieldParser(10)
        public val VARIANT_11: JsonFieldParser = JsonFieldParser(11)
        public val VARIANT_12: JsonFieldParser = JsonFieldParser(12)
        public val VARIANT_13: JsonFieldParser = JsonFieldParser(13)
        public val VARIANT_14: JsonFieldParser = JsonFieldParser(14)
        public val VARIANT_15: JsonFieldParser = JsonFieldParser(15)
        public val VARIANT_16: JsonFieldParser = JsonFieldParser(16)
        public val VARIANT_17: JsonFieldParser = JsonFieldParser(17)
        public val VARIANT_18: JsonFieldParser = JsonFieldParser(18)
        public val VARIANT_19: JsonFieldParser = JsonFieldParser(19)
        public val VARIANT_20: JsonFieldParser = JsonFieldParser(20)
        public val VARIANT_21: JsonFieldParser = JsonFieldParser(21)
        public val VARIANT_22: JsonFieldParser = JsonFieldParser(22)
        public val VARIANT_23: JsonFieldParser = JsonFieldParser(23)
        public val VARIANT_24: JsonFieldParser = JsonFieldParser(24)
        public val VARIANT_25: JsonFieldParser = JsonFieldParser(25)
        public val VARIANT_26: JsonFieldParser = JsonFieldParser(26)
        public val VARIANT_27: JsonFieldParser = JsonFieldParser(27)
        public val VARIANT_28: JsonFieldParser = JsonFieldParser(28)
        /**
         * The value 29 matches no numbered branch, so this instance always takes the else branch
         * in invoke.
         */
        public val VARIANT_29: JsonFieldParser = JsonFieldParser(29)
    }
}
