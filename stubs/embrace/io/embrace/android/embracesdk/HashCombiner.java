// Stand-in for the class HashCombiner of the Embrace SDK's package (io.embrace.android.embracesdk),
// written for this project from its callers: the one helper they call.
package io.embrace.android.embracesdk;

/** String helper that this project's code calls from the SDK's package. */
public final class HashCombiner {

    private HashCombiner() {
    }

    /** first followed by second. */
    public static String concat(String first, String second) {
        return first + second;
    }
}
