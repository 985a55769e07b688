/*
 * Runtime-retained method annotation listing the schemes a handler accepts; without it
 * DeepLinkEngine allows every scheme in its default list.
 */
package com.dradatro.android.deeplinking.annotations;

import com.dradatro.android.deeplinking.engine.data.DeepLinkScheme;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DeepLinkSchemes {
    DeepLinkScheme[] value();
}
