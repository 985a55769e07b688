/*
 * Lazily builds a view binding for a fragment and caches it only while the fragment's current view
 * exists. The first getValue creates the binding from the fragment's view through the factory.
 * Once the fragment is created, the delegate watches each new view lifecycle and clears the cache
 * when that view is destroyed, so the next access after the view is recreated builds a fresh
 * binding.
 */
package com.dradatro.android.results.util;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.viewbinding.ViewBinding;

import kotlin.jvm.functions.Function1;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class FragmentViewBindingDelegate<T extends ViewBinding> implements ReadOnlyProperty<Fragment, T> {

    public final Fragment fragment;
    public final Function1<View, T> viewBindingFactory;
    /**
     * Null before the first access and again after each view destruction.
     */
    public T binding;

    public FragmentViewBindingDelegate(Fragment fragment, Function1<? super View, ? extends T> viewBindingFactory) {
        this.fragment = fragment;
        // Unchecked cast that only narrows the wildcard types; the factory object is the same.
        this.viewBindingFactory = (Function1<View, T>) (Function1) viewBindingFactory;
        fragment.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onCreate(@NonNull LifecycleOwner lifecycleOwner) {
                // Observing with the fragment as owner ties this observation to the fragment's
                // lifecycle, and each emitted view lifecycle owner gets its own destroy observer.
                FragmentViewBindingDelegate.this.fragment.getViewLifecycleOwnerLiveData().observe(FragmentViewBindingDelegate.this.fragment, new Observer<LifecycleOwner>() {
                    @Override
                    public void onChanged(LifecycleOwner viewLifecycleOwner) {
                        // Drop the cached binding once the fragment's view is destroyed
                        viewLifecycleOwner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
                            @Override
                            public void onDestroy(@NonNull LifecycleOwner owner) {
                                FragmentViewBindingDelegate.this.binding = null;
                            }
                        });
                    }
                });
            }

            @Override
            public void onDestroy(@NonNull LifecycleOwner lifecycleOwner) {
                // This override and the ones after it only defer to the interface's default
                // behaviour.
                DefaultLifecycleObserver.super.onDestroy(lifecycleOwner);
            }

            @Override
            public void onPause(@NonNull LifecycleOwner lifecycleOwner) {
                DefaultLifecycleObserver.super.onPause(lifecycleOwner);
            }

            @Override
            public void onResume(@NonNull LifecycleOwner lifecycleOwner) {
                DefaultLifecycleObserver.super.onResume(lifecycleOwner);
            }

            @Override
            public void onStart(@NonNull LifecycleOwner lifecycleOwner) {
                DefaultLifecycleObserver.super.onStart(lifecycleOwner);
            }

            @Override
            public void onStop(@NonNull LifecycleOwner lifecycleOwner) {
                DefaultLifecycleObserver.super.onStop(lifecycleOwner);
            }
        });
    }

    @Override
    public T getValue(Fragment fragment, KProperty<?> kProperty) {
        T t = this.binding;
        if (t != null) {
            return t;
        }
        // isAtLeast(INITIALIZED) is false only for DESTROYED, so a binding is built for any live
        // view lifecycle.
        if (this.fragment.getViewLifecycleOwner().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.INITIALIZED)) {
            // Builds from the property receiver's view, which must exist or requireView throws.
            T invoke = this.viewBindingFactory.invoke(fragment.requireView());
            this.binding = invoke;
            return invoke;
        }
        throw new IllegalStateException("Should not attempt to get bindings when Fragment views are destroyed.");
    }
}
