/*
 * Abstracts looking up a fraction resource by id, base and pbase.
 */
package com.dradatro.android.login.util;

public interface ResourceProvider {
    float getFraction(int resId, int base, int pbase);
}
