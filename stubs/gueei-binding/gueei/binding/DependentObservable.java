// Replacement of Android-Binding (gueei.binding), written for this project from its callers: the
// observable values and commands that the code uses (no XML view binding).
package gueei.binding;

import android.util.Log;

import java.util.Collection;

/**
 * A value calculated from other observables (the dependents): it is recalculated when one of them
 * changes, and its own observers are told.
 */
public abstract class DependentObservable<T> extends Observable<T> implements Observer {

    private final IObservable<?>[] dependents;
    private boolean dirty = true;

    public DependentObservable(Class<T> type, IObservable<?>... dependents) {
        super(type);
        this.dependents = dependents;
        for (IObservable<?> dependent : dependents) {
            dependent.subscribe(this);
        }
    }

    /** The value from the dependents' values, in the order they were given. */
    public abstract T calculateValue(Object... args) throws Exception;

    @Override
    public T get() {
        if (dirty) {
            Object[] args = new Object[dependents.length];
            for (int i = 0; i < dependents.length; i++) {
                args[i] = dependents[i].get();
            }
            try {
                setWithoutNotify(calculateValue(args));
                dirty = false;
            } catch (Exception e) {
                // The value stays as it was; the next get tries again.
                Log.w("DependentObservable", "calculateValue failed", e);
            }
        }
        return super.get();
    }

    @Override
    public void onPropertyChanged(IObservable<?> prop, Collection initiators) {
        dirty = true;
        notifyChanged();
    }
}
