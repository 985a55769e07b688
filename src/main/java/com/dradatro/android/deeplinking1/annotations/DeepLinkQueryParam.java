/*
 * Binds a handler parameter to the named query parameter. A missing or unparsable value is
 * skipped.
 */
package com.dradatro.android.deeplinking1.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface DeepLinkQueryParam
{
    String name();
}
