// Replacement of Android-Binding (gueei.binding), written for this project from its callers: the
// observable values and commands that the code uses (no XML view binding).
package gueei.binding.observables;

import gueei.binding.Observable;

public class IntegerObservable extends Observable<Integer> {

    public IntegerObservable() {
        super(Integer.class);
    }
}
