/*
 * A stateless module instance that its factories hold and null-check before providing.
 */
package com.dradatro.android.results.di;

public final class AppModule {

}
