package com.dradatro.android.ui.components.layout.compactview;

/**
 * The compact view (a card with a title and a call-to-action button) and its presenter, which
 * feeds the view the state of the card's {@link ActionProvider}.
 */
public interface CompactViewContract {

    interface View {
        void setTitle(String title);

        void setVisibility(Boolean visible);

        void setCtaVisible(boolean visible);

        void setCtaText(int ctaTextResId);

        /** The call-to-action button was pressed. */
        void onCtaClicked();

        /** Resets the card's action provider (the view's own reset). */
        void resetProvider();
    }

    abstract class Presenter {
        /** Null while the view is detached. */
        public View view;
    }
}
