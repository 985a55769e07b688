/*
 * Returns the string after two nested Kotlin standard-library text calls, the inner one first.
 */
package com.dradatro.android.crm;

import kotlin.text.StringsKt;

public final class CrmManagerKt {
    public static final String normalize(String str) {
        return StringsKt.ॱ(StringsKt.ˏ(str));
    }
}
