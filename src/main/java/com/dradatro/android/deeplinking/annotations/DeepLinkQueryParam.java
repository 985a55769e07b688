/*
 * Marks a handler parameter that receives the named query value; a missing or unparsable value
 * leaves it unassigned.
 */
package com.dradatro.android.deeplinking.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface DeepLinkQueryParam {
    String value();
}
