package shared.text.strings.util;

/**
 * Small string joining steps (R8-outlined helpers) that the workout content provider manager calls.
 */
public final class StringConcat {

    private StringConcat() {
    }

    /** The three texts joined. */
    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    /** A new builder holding the two texts. */
    public static StringBuilder startBuilder(String first, String second) {
        return new StringBuilder(first).append(second);
    }
}
