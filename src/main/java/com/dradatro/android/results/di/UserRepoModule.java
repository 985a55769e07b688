/*
 * A module instance with no state that its factory holds and null-checks. Unlike the other modules
 * in this package, it is not final.
 */
package com.dradatro.android.results.di;

public class UserRepoModule {

}
