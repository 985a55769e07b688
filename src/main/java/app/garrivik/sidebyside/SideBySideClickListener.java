/*
 * Serves four buttons of the side-by-side fragment with one listener class, where the index given
 * at construction decides which presenter callback a click triggers.
 */
package app.garrivik.sidebyside;

import android.view.View;

import com.dradatro.android.results.features.garrivik.sidebyside.GarriVikSideBySideFragment;

public final class SideBySideClickListener implements View.OnClickListener {
    public final GarriVikSideBySideFragment fragment;
    /**
     * Button index: 0 to 2 map to the first, second and third callbacks, and every other value,
     * including negative ones, falls to the fourth.
     */
    public final int i;

    public SideBySideClickListener(GarriVikSideBySideFragment garriVikSideBySideFragment, int i) {
        this.i = i;
        this.fragment = garriVikSideBySideFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.i) {
            case 0:
                // The presenter is read from the fragment at click time, not at construction, so a
                // presenter assigned later is still the one called.
                this.fragment.presenter.onFirstButtonClicked();
                return;
            case 1:
                this.fragment.presenter.onSecondButtonClicked();
                return;
            case 2:
                this.fragment.presenter.onThirdButtonClicked();
                return;
            default:
                this.fragment.presenter.onFourthButtonClicked();
                return;
        }
    }
}
