/*
 * Runtime-retained method annotation whose path DeepLinkEngine appends after a slash, used only
 * together with DeepLinkHost.
 */
package com.dradatro.android.deeplinking.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Deprecated
@Retention(RetentionPolicy.RUNTIME)
public @interface DeepLinkPath {
    String value();
}
