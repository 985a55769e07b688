/*
 * Array membership check: String elements match by equals, and all other elements match by
 * reference identity.
 */
package com.dradatro.android.util;

public class CollectionUtil {
    /**
     * Returns true if the given element is contained in the array, otherwise false.
     */
    public static <T> boolean contains(T[] array, T element) {
        // A null array or a null element returns false, so a null entry can never be found.
        if (array == null || element == null) {
            return false;
        }

        // index counts only the non-null entries before the match; the result depends only on
        // whether it is still -1.
        int index = -1;
        if (element instanceof String) {
            for (int i = 0, j = 0; i < array.length; i++) {
                if (array[i] != null) {
                    if (array[i].equals(element)) {
                        index = j;
                        break;
                    }

                    j++;
                }
            }
        } else {
            for (int i = 0, j = 0; i < array.length; i++) {
                if (array[i] != null) {
                    // Reference comparison: two distinct Long objects that both hold 1000 do not
                    // match.
                    if (array[i] == element) {
                        index = j;
                        break;
                    }

                    j++;
                }
            }
        }

        return index != -1;
    }
}
