package kotlinx.coroutines;

/**
 * Helpers for the hashCode and toString methods of the project's value classes, and for its JSON
 * field readers.
 */
public final class ValueHelpers {
    private ValueHelpers() {
    }

    /** Adds the string's hash to the hash so far and multiplies the sum by the factor. */
    public static int hashStep(String value, int hash, int factor) {
        // Example: value "a" (hash 97), hash 0 and factor 31 give 3007. Overflow wraps silently.
        return (hash + value.hashCode()) * factor;
    }

    /** Checks that neither the JSON object nor the parsing environment is null, and gives the environment's logger. */
    public static app.json.expression.ParsingLogger loggerOf(Object json, String jsonName, app.json.expression.ParsingEnv env, String envName) {
        // Both are checked before env.logger is read.
        util.Checks.checkNotNullParameter(json, jsonName);
        util.Checks.checkNotNullParameter(env, envName);
        return env.logger;
    }

    /** Appends the number and the closing text, and gives the whole string. */
    public static String finish(StringBuilder builder, int value, String end) {
        // Example: a builder holding "Item(id=", with 5 and ")", gives "Item(id=5)".
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }
}
