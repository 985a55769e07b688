package com.dradatro.android.mvp.dagger.components;

/**
 * Marker of the Dagger components that a {@link ComponentLoader} keeps across configuration
 * changes.
 */
public interface BaseComponent {
}
