/*
 * Sets a handler method's login rule, overriding the engine's defaultLoginType for that method
 * when links are matched.
 */
package com.dradatro.android.deeplinking1.annotations;

import com.dradatro.android.deeplinking.engine.data.DeepLinkLoginType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface DeepLinkLogin
{
    DeepLinkLoginType loginType();
}
