// Replacement of Android-Binding (gueei.binding), written for this project from its callers: the
// observable values and commands that the code uses (no XML view binding).
package gueei.binding;

import java.util.Collection;

/** Told when an observable it subscribed to changes; initiators are the objects that caused the change. */
public interface Observer {

    void onPropertyChanged(IObservable<?> prop, Collection initiators);
}
