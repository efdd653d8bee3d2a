package androidx.activity;

/** Helper for the toString methods of the project's value classes. */
public final class ToStringHelper {
    private ToStringHelper() {
    }

    /** Appends the text and the closing text, and gives the whole string. */
    public static String finish(StringBuilder builder, String value, String end) {
        // Appends to the caller's builder in place, so that builder also holds the finished text
        // afterwards.
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }
}
