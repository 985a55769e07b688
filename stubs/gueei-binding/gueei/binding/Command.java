// Replacement of Android-Binding (gueei.binding), written for this project from its callers: the
// observable values and commands that the code uses (no XML view binding).
package gueei.binding;

import android.view.View;

/** An action that a view runs, e.g. on a click. */
public abstract class Command {

    public abstract void Invoke(View view, Object... args);
}
