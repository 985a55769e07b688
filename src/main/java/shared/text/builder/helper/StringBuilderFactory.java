package shared.text.builder.helper;

/**
 * Small string building steps shared by the toString methods of the sample models and the data
 * binding mappers.
 */
public final class StringBuilderFactory {

    private StringBuilderFactory() {
    }

    /**
     * A new builder that starts with the given text.
     */
    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    /**
     * Appends the value, the separator and the label that follows it to the builder.
     */
    public static StringBuilder appendParts(StringBuilder sb, String value, char separator, String next) {
        sb.append(value);
        sb.append(separator);
        sb.append(next);
        return sb;
    }

    /**
     * The two texts joined.
     */
    public static String concat(String first, String second) {
        return first + second;
    }
}
