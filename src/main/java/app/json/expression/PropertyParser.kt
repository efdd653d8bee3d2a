/*
 * Reads a single named property out of a JSONObject and turns it into a typed value: an
 * expression, a plain string, a list or a nested object. Each instance is fixed to one kind code,
 * and invoke switches on that code, either handing off to one of four public helpers or calling
 * JsonParsers directly. Every helper switches on the same kind again and ends in an else branch,
 * so a helper called with a kind it does not list still reads the key through its fallback branch
 * instead of failing. The parsing environment supplies the scope that most reads receive, and some
 * kinds replace a null result with a preset default.
 */
package app.json.expression

import org.json.JSONObject
import expression.Expression

/**
 * The JsonParsers results are cast to generic types such as Expression<Int>, which the compiler
 * cannot check at runtime, hence the suppression.
 */
@Suppress("UNCHECKED_CAST")
class PropertyParser(
    @JvmField val kind: Int
) : (String, JSONObject, ParsingEnv) -> Any? {

    /**
     * The codes run from 0 to 29, and each one selects a single branch in invoke. Codes 7 and 13
     * have no shared instance here but are still handled when passed to the public constructor.
     */
    companion object {
        private const val KIND_ZERO = 0
        private const val KIND_ONE = 1
        private const val KIND_TWO = 2
        private const val KIND_THREE = 3
        private const val KIND_FOUR = 4
        private const val KIND_FIVE = 5
        private const val KIND_SIX = 6
        private const val KIND_SEVEN = 7
        private const val KIND_EIGHT = 8
        private const val KIND_NINE = 9
        private const val KIND_TEN = 10
        private const val KIND_ELEVEN = 11
        private const val KIND_TWELVE = 12
        private const val KIND_THIRTEEN = 13
        private const val KIND_FOURTEEN = 14
        private const val KIND_FIFTEEN = 15
        private const val KIND_SIXTEEN = 16
        private const val KIND_SEVENTEEN = 17
        private const val KIND_EIGHTEEN = 18
        private const val KIND_NINETEEN = 19
        private const val KIND_TWENTY = 20
        private const val KIND_TWENTY_ONE = 21
        private const val KIND_TWENTY_TWO = 22
        private const val KIND_TWENTY_THREE = 23
        private const val KIND_TWENTY_FOUR = 24
        private const val KIND_TWENTY_FIVE = 25
        private const val KIND_TWENTY_SIX = 26
        private const val KIND_TWENTY_SEVEN = 27
        private const val KIND_TWENTY_EIGHT = 28
        private const val KIND_TWENTY_NINE = 29

        /**
         * The only state an instance holds is the immutable kind, so one shared instance can serve
         * every call for that property type.
         */
        @JvmField
        val CONSTANTS_INT_READER = PropertyParser(KIND_ZERO)
        @JvmField
        val CONSTANTS_STRING_READER = PropertyParser(KIND_ONE)
        @JvmField
        val CONSTANTS_BOOLEAN_READER = PropertyParser(KIND_TWO)
        @JvmField
        val COLOR_SPEC_READER = PropertyParser(KIND_THREE)
        @JvmField
        val BOOLEAN_EXPRESSION_READER = PropertyParser(KIND_FOUR)
        @JvmField
        val CONTAINER_READER = PropertyParser(KIND_FIVE)
        @JvmField
        val OFFSET_READER = PropertyParser(KIND_SIX)
        @JvmField
        val DIMENSION_READER = PropertyParser(KIND_EIGHT)
        @JvmField
        val SHAPE_STRING_READER = PropertyParser(KIND_NINE)
        @JvmField
        val SHAPE_REGISTRY_READER = PropertyParser(KIND_TEN)
        @JvmField
        val SHAPE_PROVIDER_READER = PropertyParser(KIND_ELEVEN)
        @JvmField
        val SHAPE_OTHER_STRING_READER = PropertyParser(KIND_TWELVE)
        @JvmField
        val TRANSITION_READER = PropertyParser(KIND_FOURTEEN)
        @JvmField
        val DEFAULTS_PARSER_FACTORIES_READER = PropertyParser(KIND_FIFTEEN)
        @JvmField
        val DEFAULTS_LIST_FACTORIES_READER = PropertyParser(KIND_SIXTEEN)
        @JvmField
        val DEFAULTS_INT_READER = PropertyParser(KIND_SEVENTEEN)
        @JvmField
        val ITEM_LIST_READER = PropertyParser(KIND_EIGHTEEN)
        @JvmField
        val COLOR_READER = PropertyParser(KIND_NINETEEN)
        @JvmField
        val DEFAULTS_OPTIONAL_STRING_READER = PropertyParser(KIND_TWENTY)
        @JvmField
        val COLOR_LIST_READER = PropertyParser(KIND_TWENTY_ONE)
        @JvmField
        val ITEM_PROVIDER_LIST_READER = PropertyParser(KIND_TWENTY_TWO)
        @JvmField
        val SIZE_READER = PropertyParser(KIND_TWENTY_THREE)
        @JvmField
        val BORDER_READER = PropertyParser(KIND_TWENTY_FOUR)
        @JvmField
        val VALIDATED_STRING_READER = PropertyParser(KIND_TWENTY_FIVE)
        @JvmField
        val LENGTH_READER = PropertyParser(KIND_TWENTY_SIX)
        @JvmField
        val DEFAULTS_STRING_READER = PropertyParser(KIND_TWENTY_SEVEN)
        @JvmField
        val DEFAULTS_OTHER_STRING_READER = PropertyParser(KIND_TWENTY_EIGHT)
        /**
         * Code 29 has no branch of its own; it reaches parseObject through the else branches of
         * invoke and parseObject.
         */
        @JvmField
        val OTHER_LENGTH_READER = PropertyParser(KIND_TWENTY_NINE)
    }

    /*
    (String, JSONObject, ParsingEnv) -> Expression<*>?
    0,1,2,4,9,10,11,12,15,16,17,20,27,28
     */
    fun parseExpression(key: String, jSONObject: JSONObject, parsingEnv: ParsingEnv): Expression<*>? {
        // These three value types are passed as the expected-type argument to the expression
        // readers; the first one serves both boolean kinds, 2 and 4.
        val environment = ValueType.BOOLEAN
        val intName = ValueType.INT
        val stringName = ValueType.STRING
        // Most optional branches pass a default both to the reader and to the elvis, so when the
        // read yields null the default constant is returned and those kinds never return null.
        // Kinds 15, 16 and 20 pass null as the default and have no elvis, so they can return null.
        return when (kind) {
            KIND_ZERO -> {
                // For example, kind 0 on an object where the read yields null returns
                // ParserConstants.INT_DEFAULT, not null.
                JsonParsers.readOptionalExpression(jSONObject, key, intName, ParserConstants.INT_VALIDATOR, parsingEnv.getScope(), ParserConstants.INT_DEFAULT, ParserValues.INT_TYPE) as Expression<Int>?
                    ?: ParserConstants.INT_DEFAULT
            }

            KIND_ONE -> {
                JsonParsers.readOptionalExpression(jSONObject, key, stringName, ParserConstants.STRING_VALIDATOR, parsingEnv.getScope(), ParserConstants.STRING_DEFAULT, ParserValues.STRING_TYPE) as Expression<String>?
                    ?: ParserConstants.STRING_DEFAULT
            }

            KIND_TWO -> {
                // The boolean branch uses the shared DEFAULT_VALIDATOR, while the int and string
                // branches above use validators from ParserConstants.
                JsonParsers.readOptionalExpression(jSONObject, key, environment, JsonParsers.DEFAULT_VALIDATOR, parsingEnv.getScope(), ParserConstants.BOOLEAN_DEFAULT, ParserValues.BOOLEAN_TYPE) as Expression<Boolean>?
                    ?: ParserConstants.BOOLEAN_DEFAULT
            }

            KIND_FOUR -> {
                // Kind 4 uses readExpression with no default argument and no elvis, so nothing is
                // substituted when the result is null.
                JsonParsers.readExpression(jSONObject, key, environment, JsonParsers.DEFAULT_VALIDATOR, parsingEnv.getScope(), ParserValues.BOOLEAN_TYPE) as Expression<Boolean>?
            }

            KIND_NINE -> {
                JsonParsers.readOptionalExpression(jSONObject, key, stringName, ShapeConstants.STRING_VALIDATOR, parsingEnv.getScope(), ShapeConstants.STRING_DEFAULT, ParserValues.STRING_TYPE) as Expression<String>?
                    ?: ShapeConstants.STRING_DEFAULT
            }

            KIND_TEN -> {
                // The string-based ValueType is replaced here by a converter from TypeRegistry,
                // and both the default and the expected type come from ShapeConstants.
                JsonParsers.readOptionalExpression(jSONObject, key, TypeRegistry.Companion.converter(), JsonParsers.DEFAULT_VALIDATOR, parsingEnv.getScope(), ShapeConstants.REGISTRY_DEFAULT, ShapeConstants.REGISTRY_TYPE) as Expression<*>?
                    ?: ShapeConstants.REGISTRY_DEFAULT
            }

            KIND_ELEVEN -> {
                JsonParsers.readOptionalExpression(jSONObject, key, ProviderHolder.Companion.converter(), JsonParsers.DEFAULT_VALIDATOR, parsingEnv.getScope(), ShapeConstants.PROVIDER_DEFAULT, ShapeConstants.PROVIDER_TYPE) as Expression<*>?
                    ?: ShapeConstants.PROVIDER_DEFAULT
            }

            KIND_TWELVE -> {
                JsonParsers.readOptionalExpression(jSONObject, key, stringName, ShapeConstants.OTHER_STRING_VALIDATOR, parsingEnv.getScope(), ShapeConstants.OTHER_STRING_DEFAULT, ParserValues.STRING_TYPE) as Expression<String>?
                    ?: ShapeConstants.OTHER_STRING_DEFAULT
            }

            KIND_FIFTEEN -> {
                // No default is given and there is no fallback, so the caller must handle a null
                // expression.
                JsonParsers.readOptionalExpression(jSONObject, key, ParserFactories.Companion.converter(), JsonParsers.DEFAULT_VALIDATOR, parsingEnv.getScope(), null, DefaultValues.PARSER_FACTORIES_TYPE) as Expression<*>?
            }

            KIND_SIXTEEN -> {
                JsonParsers.readOptionalExpression(jSONObject, key, ListFactories.Companion.converter(), JsonParsers.DEFAULT_VALIDATOR, parsingEnv.getScope(), null, DefaultValues.LIST_FACTORIES_TYPE) as Expression<*>?
            }

            KIND_SEVENTEEN -> {
                JsonParsers.readOptionalExpression(jSONObject, key, intName, DefaultValues.INT_VALIDATOR, parsingEnv.getScope(), DefaultValues.INT_DEFAULT, ParserValues.INT_TYPE) as Expression<Int>?
                    ?: DefaultValues.INT_DEFAULT
            }

            KIND_TWENTY -> {
                // Unlike kind 27 below, this string read has its own validator but no default, so
                // it may return null.
                JsonParsers.readOptionalExpression(jSONObject, key, stringName, DefaultValues.STRING_VALIDATOR, parsingEnv.getScope(), null, ParserValues.STRING_TYPE) as Expression<String>?
            }

            KIND_TWENTY_SEVEN -> {
                JsonParsers.readOptionalExpression(jSONObject, key, stringName, JsonParsers.DEFAULT_VALIDATOR, parsingEnv.getScope(), DefaultValues.STRING_DEFAULT, ParserValues.STRING_TYPE) as Expression<String>?
                    ?: DefaultValues.STRING_DEFAULT
            }

            else -> {
                // This branch covers kind 28 and any other code that is not listed above, for
                // example kind 3 when parseExpression is called directly.
                JsonParsers.readOptionalExpression(jSONObject, key, stringName, JsonParsers.DEFAULT_VALIDATOR, parsingEnv.getScope(), DefaultValues.OTHER_STRING_DEFAULT, ParserValues.STRING_TYPE) as Expression<String>?
                    ?: DefaultValues.OTHER_STRING_DEFAULT
            }
        }
    }

    /*
    (String, JSONObject, ParsingEnv) -> String?
    7,13,25
     */
    fun parseString(key: String, jSONObject: JSONObject, parsingEnv: ParsingEnv): String? {
        // Kinds 7 and 13 run the same unvalidated read without a scope. Every other code, kind 25
        // among them, goes through readValidatedValue with a validator and the scope.
        return when (kind) {
            KIND_SEVEN -> {
                // readValue gets only the default converter, so the parsing environment is not
                // used on this path.
                JsonParsers.readValue(jSONObject, key, JsonParsers.DEFAULT_CONVERTER) as String?
            }

            KIND_THIRTEEN -> {
                JsonParsers.readValue(jSONObject, key, JsonParsers.DEFAULT_CONVERTER) as String?
            }

            else -> {
                JsonParsers.readValidatedValue(jSONObject, key, JsonParsers.DEFAULT_CONVERTER, JsonParsers.DEFAULT_VALIDATOR, parsingEnv.getScope()) as String?
            }
        }
    }

    /*
    (String, JSONObject, ParsingEnv) -> List<*>?
    18,21,22
     */
    fun parseList(key: String, jSONObject: JSONObject, parsingEnv: ParsingEnv): List<*>? {
        // Each list branch passes a per-element creator together with both the scope and the whole
        // environment, so the elements can be parsed in that context.
        return when (kind) {
            KIND_EIGHTEEN -> {
                JsonParsers.readList(jSONObject, key, ItemFactory.Companion.creator(), parsingEnv.getScope(), parsingEnv)
            }

            KIND_TWENTY_ONE -> {
                JsonParsers.readList(jSONObject, key, ColorFactory.Companion.creator(), parsingEnv.getScope(), parsingEnv)
            }

            else -> {
                // Kind 22 is handled by this else branch, as is any unlisted code when parseList
                // is called directly.
                JsonParsers.readList(jSONObject, key, ItemListProvider.Companion.creator(), parsingEnv.getScope(), parsingEnv)
            }
        }
    }

    /*
    (String, JSONObject, ParsingEnv) -> LengthValue?
    26,29
     */
    fun parseObject(key: String, jSONObject: JSONObject, parsingEnv: ParsingEnv): LengthValue? {
        // Both branches make the same call, so the result is a LengthValue read whatever the kind
        // is.
        return when (kind) {
            KIND_TWENTY_SIX -> {
                JsonParsers.readObject(jSONObject, key, LengthValue.Companion.creator(), parsingEnv.getScope(), parsingEnv) as LengthValue?
            }

            else -> {
                JsonParsers.readObject(jSONObject, key, LengthValue.Companion.creator(), parsingEnv.getScope(), parsingEnv) as LengthValue?
            }
        }
    }

    /**
     * The parameters are, in order, the key, the JSON object and the parsing environment; each
     * helper receives them in that order, while the JsonParsers calls take the object before the
     * key.
     */
    override fun invoke(p1: String, p2: JSONObject, p3: ParsingEnv): Any? {
        return when (kind) {
            // The kinds listed from here through 28 all produce expressions; parseExpression then
            // runs its own switch to choose the reader.
            KIND_ZERO -> parseExpression(p1, p2, p3)
            KIND_ONE -> parseExpression(p1, p2, p3)
            KIND_TWO -> parseExpression(p1, p2, p3)
            KIND_FOUR -> parseExpression(p1, p2, p3)
            KIND_NINE -> parseExpression(p1, p2, p3)
            KIND_TEN -> parseExpression(p1, p2, p3)
            KIND_ELEVEN -> parseExpression(p1, p2, p3)
            KIND_TWELVE -> parseExpression(p1, p2, p3)
            KIND_FIFTEEN -> parseExpression(p1, p2, p3)
            KIND_SIXTEEN -> parseExpression(p1, p2, p3)
            KIND_SEVENTEEN -> parseExpression(p1, p2, p3)
            KIND_TWENTY -> parseExpression(p1, p2, p3)
            KIND_TWENTY_SEVEN -> parseExpression(p1, p2, p3)
            KIND_TWENTY_EIGHT -> parseExpression(p1, p2, p3)
            KIND_THREE -> {
                // The color spec is read with readObjectValue, which receives the environment
                // itself instead of a separate scope argument.
                val creator = ColorSpec.Companion.creator()
                // The scope obtained here is not passed to the read below.
                p3.getScope()
                JsonParsers.readObjectValue(p2, p1, creator, p3) as ColorSpec?
            }

            KIND_FIVE -> {
                val creator = ContainerValue.Companion.creator()
                p3.getScope()
                JsonParsers.readObjectValue(p2, p1, creator, p3) as ContainerValue?
            }

            KIND_SIX -> {
                // Object kinds such as 6, 8, 14, 19 and 23 use readObject with the scope and the
                // environment and return null when the read does, with no default.
                JsonParsers.readObject(p2, p1, OffsetValue.Companion.creator(), p3.getScope(), p3) as OffsetValue?
            }

            KIND_SEVEN -> parseString(p1, p2, p3)
            KIND_EIGHT -> {
                JsonParsers.readObject(p2, p1, DimensionValue.Companion.creator(), p3.getScope(), p3) as DimensionValue?
            }

            KIND_THIRTEEN -> parseString(p1, p2, p3)
            KIND_FOURTEEN -> {
                JsonParsers.readObject(p2, p1, TransitionValue.Companion.creator(), p3.getScope(), p3) as TransitionValue?
            }

            KIND_EIGHTEEN -> parseList(p1, p2, p3)
            KIND_NINETEEN -> {
                JsonParsers.readObject(p2, p1, ColorValue.Companion.creator(), p3.getScope(), p3) as ColorValue?
            }

            KIND_TWENTY_ONE -> parseList(p1, p2, p3)
            KIND_TWENTY_TWO -> parseList(p1, p2, p3)
            KIND_TWENTY_THREE -> {
                JsonParsers.readObject(p2, p1, SizeValue.Companion.creator(), p3.getScope(), p3) as SizeValue?
            }

            KIND_TWENTY_FOUR -> {
                // Kind 24 is the only object kind in invoke with a fallback: a null read returns
                // DefaultValues.BORDER_DEFAULT, so this kind never yields null.
                JsonParsers.readObject(p2, p1, BorderValue.Companion.creator(), p3.getScope(), p3) as BorderValue? ?: DefaultValues.BORDER_DEFAULT
            }

            KIND_TWENTY_FIVE -> parseString(p1, p2, p3)
            // Kind 26 and every other code, including 29 and any number outside 0 to 29, end here
            // and are read as a LengthValue.
            KIND_TWENTY_SIX -> parseObject(p1, p2, p3)
            else -> parseObject(p1, p2, p3)
        }
    }
}
