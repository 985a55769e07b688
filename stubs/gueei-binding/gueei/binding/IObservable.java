// Replacement of Android-Binding (gueei.binding), written for this project from its callers: the
// observable values and commands that the code uses (no XML view binding).
package gueei.binding;

/** A value that observers can subscribe to. */
public interface IObservable<T> {

    T get();

    void set(T newValue);

    Class<T> getType();

    void subscribe(Observer observer);

    void unsubscribe(Observer observer);

    void notifyChanged();
}
