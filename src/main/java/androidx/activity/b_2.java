package androidx.activity;

/** Helper for the toString methods of the project's value classes. */
public final class b_2 {
    private b_2() {
    }

    /** Appends the text and the closing text, and gives the whole string. */
    public static String q(StringBuilder builder, String value, String end) {
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }
}
