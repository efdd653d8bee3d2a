package kotlinx.coroutines;

/** Helpers for the hashCode and toString methods of the project's value classes. */
public final class b0_2 {
    private b0_2() {
    }

    /** Adds the string's hash to the hash so far and multiplies the sum by the factor. */
    public static int f(String value, int hash, int factor) {
        return (hash + value.hashCode()) * factor;
    }

    /** Appends the number and the closing text, and gives the whole string. */
    public static String m(StringBuilder builder, int value, String end) {
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }
}
