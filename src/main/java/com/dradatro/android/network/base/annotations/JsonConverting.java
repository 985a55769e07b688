/*
 * Runtime field annotation read by the two exclusion strategies, letting a field opt out of Gson
 * writing, reading, or both.
 */
package com.dradatro.android.network.base.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface JsonConverting
{
    boolean serialize() default true;
    
    boolean deserialize() default true;
}
