// Replacement of Android-Binding (gueei.binding), written for this project from its callers: the
// observable values and commands that the code uses (no XML view binding).
package gueei.binding;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/** A value of a type; setting it tells every subscribed observer. */
public class Observable<T> implements IObservable<T> {

    private final Class<T> type;
    private final CopyOnWriteArraySet<Observer> observers = new CopyOnWriteArraySet<>();
    private T value;

    public Observable(Class<T> type) {
        this.type = type;
    }

    @Override
    public T get() {
        return value;
    }

    public boolean isNull() {
        return get() == null;
    }

    @Override
    public Class<T> getType() {
        return type;
    }

    /** Sets the value and tells the observers. */
    @Override
    public void set(T newValue) {
        List<Object> initiators = new ArrayList<>();
        doSetValue(newValue, initiators);
        notifyChanged(initiators);
    }

    /** Stores the value; subclasses may store it elsewhere too. */
    protected void doSetValue(T newValue, Collection<Object> initiators) {
        value = newValue;
    }

    /** Sets the value without telling the observers. */
    public void setWithoutNotify(T newValue) {
        value = newValue;
    }

    @Override
    public void subscribe(Observer observer) {
        observers.add(observer);
    }

    @Override
    public void unsubscribe(Observer observer) {
        observers.remove(observer);
    }

    public Collection<Observer> getAllObservers() {
        return observers;
    }

    @Override
    public void notifyChanged() {
        notifyChanged(new ArrayList<Object>());
    }

    /** Tells each observer, except those that are among the initiators of the change. */
    protected void notifyChanged(Collection<Object> initiators) {
        initiators.add(this);
        for (Observer observer : observers) {
            if (!initiators.contains(observer)) {
                observer.onPropertyChanged(this, initiators);
            }
        }
    }
}
