/*
 * Runtime-retained method annotation choosing a login type; DeepLinkEngine uses
 * DeepLinkLoginType.TRY for methods without it.
 */
package com.dradatro.android.deeplinking.annotations;

import com.dradatro.android.deeplinking.engine.data.DeepLinkLoginType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DeepLinkLogin {
    DeepLinkLoginType value();
}
