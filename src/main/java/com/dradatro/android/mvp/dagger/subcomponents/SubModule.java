/*
 * Empty generic base class that serves as the module type bound for SubComponentBuilder.
 */
package com.dradatro.android.mvp.dagger.subcomponents;

public abstract class SubModule<T> {
}
