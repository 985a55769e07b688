/*
 * Adds a path below a handler's host, joined as host, slash, path, when links are matched.
 */
package com.dradatro.android.deeplinking1.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface DeepLinkPath
{
    String path();
}
