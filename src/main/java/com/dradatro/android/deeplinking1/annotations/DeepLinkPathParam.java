/*
 * Binds a handler parameter to a named path placeholder. The parameter's type must be String,
 * Integer or Long.
 */
package com.dradatro.android.deeplinking1.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface DeepLinkPathParam
{
    String name();
}
