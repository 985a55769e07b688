/*
 * Declares an activity type that adds nothing to SingleFragmentActivity and inherits all of its
 * behavior.
 */
package com.dradatro.android.results.activities;

public class TransparentAppbarSingleFragmentActivity extends SingleFragmentActivity
{
}
