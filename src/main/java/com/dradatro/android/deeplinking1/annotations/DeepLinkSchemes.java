/*
 * Lists the uri schemes a handler method accepts, replacing the engine's defaultSchemes for that
 * one method.
 */
package com.dradatro.android.deeplinking1.annotations;

import com.dradatro.android.deeplinking.engine.data.DeepLinkScheme;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface DeepLinkSchemes
{
    DeepLinkScheme[] schemes();
}
