/*
 * Marks a method as a deep link handler for the given host. Methods without it are never matched.
 */
package com.dradatro.android.deeplinking1.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface DeepLinkHost
{
    String host();
}
