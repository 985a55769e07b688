/*
 * View click listener whose onClick does nothing.
 */
package app.view.click;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
    }
}
