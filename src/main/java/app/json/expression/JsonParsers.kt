package app.json.expression

import expression.Expression
import org.json.JSONArray
import org.json.JSONObject

/** Where the field readers report values they could not use. */
fun interface ParsingLogger {
    fun logError(error: Exception)
}

/** What a field reader is handed: the logger, also read as the scope. */
class ParsingEnv(@JvmField val logger: ParsingLogger) {
    /**
     * Returns the same object as logger.
     */
    fun getScope(): ParsingLogger = logger
}

class ParsingException(message: String, cause: Throwable? = null) : Exception(message, cause)

/** Checks that a converted value is of the type an expression holds. */
class TypeHelper<T>(private val check: (Any) -> Any?) {
    /**
     * Compares the result to true, so a check returning null or any non-Boolean counts as invalid.
     */
    fun isTypeValid(value: Any): Boolean = check(value) == true
}

/**
 * Reads one field of a JSON object. A missing field gives null or the default; a value that cannot
 * be converted, has the wrong type or is rejected by the validator is reported to the logger and
 * gives the default (or null) instead.
 */
@Suppress("UNCHECKED_CAST")
object JsonParsers {
    @JvmField val alwaysValid: (Any?) -> Boolean = { true }
    @JvmField val ALWAYS_VALID = alwaysValid
    @JvmField val DEFAULT_VALIDATOR = alwaysValid
    @JvmField val alwaysValidString = alwaysValid
    @JvmField val noConversion: (Any) -> Any? = { it }
    @JvmField val DO_NOT_CONVERT = noConversion
    @JvmField val IDENTITY_CONVERTER = noConversion
    @JvmField val DEFAULT_CONVERTER = noConversion

    /**
     * A JSON null is treated as missing, so it falls back silently instead of being logged as a
     * conversion error.
     */
    private fun raw(json: JSONObject, key: String): Any? = json.opt(key)?.takeIf { it != JSONObject.NULL }

    private fun convert(key: String, raw: Any, converter: (Any) -> Any?, logger: ParsingLogger): Any? {
        // A converter that throws is handled like one returning null: the problem is logged once
        // and the caller falls back.
        val value = try {
            converter(raw)
        } catch (e: Exception) {
            null
        }
        if (value == null) logger.logError(ParsingException("Value '$raw' of '$key' could not be converted"))
        return value
    }

    private fun <T> check(key: String, value: T, validator: (T) -> Boolean, logger: ParsingLogger): T? {
        if (validator(value)) return value
        logger.logError(ParsingException("Value '$value' of '$key' is not valid"))
        return null
    }

    fun <T> readOptionalExpression(
        json: JSONObject, key: String, converter: (Any) -> Any?, validator: (T) -> Boolean,
        logger: ParsingLogger, default: Expression<T>?, type: TypeHelper<T>,
    ): Expression<T>? {
        // When the key is missing, the default is returned with no log entry.
        val raw = raw(json, key) ?: return default
        val value = convert(key, raw, converter, logger) ?: return default
        // The type is checked before the validator runs, so the cast to T below and the validator
        // can rely on it.
        if (!type.isTypeValid(value)) {
            logger.logError(ParsingException("Value '$raw' of '$key' has the wrong type"))
            return default
        }
        // A value rejected by the validator is logged inside check and then replaced by the
        // default.
        return check(key, value as T, validator, logger)?.let { Expression.Constant(it) } ?: default
    }

    fun <T> readExpression(
        json: JSONObject, key: String, converter: (Any) -> Any?, validator: (T) -> Boolean,
        logger: ParsingLogger, type: TypeHelper<T>,
    ): Expression<T>? = readOptionalExpression(json, key, converter, validator, logger, null, type)

    fun <T> readOptional(json: JSONObject, key: String, converter: (Any) -> Any?, validator: (T) -> Boolean, logger: ParsingLogger): T? {
        val raw = raw(json, key) ?: return null
        val value = convert(key, raw, converter, logger) ?: return null
        return check(key, value as T, validator, logger)
    }

    fun readOptionalValue(json: JSONObject, key: String, converter: (Any) -> Any?, validator: (Any?) -> Boolean, logger: ParsingLogger): Any? =
        readOptional(json, key, converter, validator, logger)

    fun readValidatedValue(json: JSONObject, key: String, converter: (Any) -> Any?, validator: (Any?) -> Boolean, logger: ParsingLogger): Any? =
        readOptional(json, key, converter, validator, logger)

    /** A nested object made by its type's creator; anything but a JSON object is reported. */
    fun <T> readOptional(json: JSONObject, key: String, creator: (ParsingEnv, JSONObject) -> T, logger: ParsingLogger, env: ParsingEnv): T? {
        val raw = raw(json, key) ?: return null
        return create(key, raw, creator, logger, env)
    }

    fun <T> readOptionalObject(json: JSONObject, key: String, creator: (ParsingEnv, JSONObject) -> T, logger: ParsingLogger, env: ParsingEnv): T? =
        readOptional(json, key, creator, logger, env)

    fun <T> readObject(json: JSONObject, key: String, creator: (ParsingEnv, JSONObject) -> T, logger: ParsingLogger, env: ParsingEnv): T? =
        readOptional(json, key, creator, logger, env)

    fun <T> readObjectValue(json: JSONObject, key: String, creator: (ParsingEnv, JSONObject) -> T, env: ParsingEnv): T? =
        readOptional(json, key, creator, env.logger, env)

    private fun <T> create(key: String, raw: Any, creator: (ParsingEnv, JSONObject) -> T, logger: ParsingLogger, env: ParsingEnv): T? {
        if (raw !is JSONObject) {
            logger.logError(ParsingException("Value '$raw' of '$key' is not an object"))
            return null
        }
        return try {
            // An exception thrown by the creator is logged with its cause attached and gives null.
            creator(env, raw)
        } catch (e: Exception) {
            logger.logError(ParsingException("Object of '$key' could not be made", e))
            null
        }
    }

    private fun items(json: JSONObject, key: String, logger: ParsingLogger): JSONArray? {
        val raw = raw(json, key) ?: return null
        // A value that is not an array is logged and then gives null, the same as a missing list.
        if (raw !is JSONArray) logger.logError(ParsingException("Value '$raw' of '$key' is not a list"))
        return raw as? JSONArray
    }

    /** A list of objects made by their type's creator; items that cannot be made are reported and left out. */
    fun <T> readOptionalList(json: JSONObject, key: String, creator: (ParsingEnv, JSONObject) -> T, logger: ParsingLogger, env: ParsingEnv): List<T>? {
        val array = items(json, key, logger) ?: return null
        // Items keep their order, and failed ones are dropped, so result positions can differ from
        // the JSON. A key such as "items[2]" names the failing item in the log.
        return (0 until array.length()).mapNotNull { create("$key[$it]", array.get(it), creator, logger, env) }
    }

    fun <T> readList(json: JSONObject, key: String, creator: (ParsingEnv, JSONObject) -> T, logger: ParsingLogger, env: ParsingEnv): List<T>? =
        readOptionalList(json, key, creator, logger, env)

    /** A list of converted values checked as a whole; a rejected list is reported and gives null. */
    fun readListValidated(json: JSONObject, key: String, converter: (Any) -> Any?, validator: (List<*>) -> Boolean, logger: ParsingLogger): List<*>? {
        val array = items(json, key, logger) ?: return null
        // Unconvertible items are dropped before validation. For example, ["bad"] becomes an empty
        // list and then fails KIND_21_VALIDATOR.
        val list = (0 until array.length()).mapNotNull { convert("$key[$it]", array.get(it), converter, logger) }
        return check(key, list, validator, logger)
    }

    /** A required field: a missing or unconvertible value throws ParsingException. */
    fun read(json: JSONObject, key: String, converter: (Any) -> Any?): Any {
        val raw = raw(json, key) ?: throw ParsingException("Value for key '$key' is missing")
        // The converter is not wrapped here, so an exception it throws propagates as is rather
        // than as a ParsingException.
        return converter(raw) ?: throw ParsingException("Value '$raw' of '$key' could not be converted")
    }

    /**
     * The JvmName prevents a JVM signature clash with the untyped read, since both erase to the
     * same parameters and return type.
     */
    @JvmName("readAs")
    fun <T> read(json: JSONObject, key: String, converter: (Any) -> Any?): T = read(json, key, converter) as T

    fun readValue(json: JSONObject, key: String, converter: (Any) -> Any?): Any = read(json, key, converter)
}
