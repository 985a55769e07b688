/*
 * Empty abstract base type for the meta object a SampleError carries.
 */
package com.dradatro.android.network.sample.legacy.data.errors;

public abstract class ErrorMeta {
	
}
