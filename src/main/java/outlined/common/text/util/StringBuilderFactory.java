package outlined.common.text.util;

/**
 * String building steps that GoogleFitUploadService's session name uses: a builder that starts
 * with two texts, and three texts joined.
 */
public final class StringBuilderFactory {

    private StringBuilderFactory() {
    }

    public static StringBuilder builderOf(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
