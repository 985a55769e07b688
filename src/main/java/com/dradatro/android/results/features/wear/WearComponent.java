/*
 * Empty interface with no members; implementers take on no methods.
 */
package com.dradatro.android.results.features.wear;

public interface WearComponent {
}
