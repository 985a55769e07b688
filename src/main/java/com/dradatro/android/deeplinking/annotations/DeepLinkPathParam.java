/*
 * Marks a handler parameter that receives a named path placeholder's captured value, converted to
 * the parameter's type.
 */
package com.dradatro.android.deeplinking.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface DeepLinkPathParam {
    String value();
}
