/*
 * Runtime-retained method annotation giving a host; DeepLinkEngine reads it only on methods that
 * lack DeepLink.
 */
package com.dradatro.android.deeplinking.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Deprecated
@Retention(RetentionPolicy.RUNTIME)
public @interface DeepLinkHost {
    String value();
}
