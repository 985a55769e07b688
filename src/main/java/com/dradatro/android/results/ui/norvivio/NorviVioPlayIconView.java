/*
 * A play button that starts a video activity for fitness-test workout data when clicked. The
 * workout data is requested with a string that decodeString rebuilds on every click from static
 * tables and keys, together with the current workout variant from ResultsUtils. The tables, keys
 * and the two state counters are static, so all instances share them, and decodeString writes to
 * the counters each time it runs.
 */
package com.dradatro.android.results.ui.norvivio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradatro.android.results.R;
import com.dradatro.android.results.data.WorkoutDataHandler;
import com.dradatro.android.results.fragments.norvivio.NorviVioFitnessTestFragment;
import com.dradatro.android.results.util.ResultsUtils;

public class NorviVioPlayIconView extends RelativeLayout {
    private static short[] shortData;
    private static int decodeKeyA = 62;
    private static byte[] byteData = {78, 45, 43, 34, 50, 29, 25, 59, -43, 102, 20, 34, 28, 58, 4, -7, 29, 78, 45, 43, 34, 49,
            15, 48, 39, 31, 21, 47, 33, 25, 59, 42, 17, 66, 17, 49, 25, 0};
    private static int decodeKeyB = 2068726961;
    private static int decodeKeyC = 596391244;
    private static int stateCounter = 0;
    private static int stateIndex = 1;

    public NorviVioPlayIconView(Context context) {
        super(context);
        ButterKnife.bind(LayoutInflater.from(getContext()).inflate(R.layout.premium_promotion_play_icon_view, this, true));
    }

    public NorviVioPlayIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ButterKnife.bind(LayoutInflater.from(getContext()).inflate(R.layout.premium_promotion_play_icon_view, this, true));
    }

    public NorviVioPlayIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ButterKnife.bind(LayoutInflater.from(getContext()).inflate(R.layout.premium_promotion_play_icon_view, this, true));
    }

    // Builds a string from the encoded table, reading it from the back; each char is a delta on the previous one.
    private static String decodeString() {
        StringBuilder builder = new StringBuilder();
        // The length comes from a key difference. Only when that difference is exactly -1 is the
        // real length taken from the first table entry plus decodeKeyA. The table is byteData
        // unless byteData is null, in which case shortData is used.
        int length = decodeKeyA - 24;
        boolean lengthInTable = length == -1;
        if (lengthInTable) {
            int st1 = stateCounter + 31;
            stateIndex = st1 % 128;
            if (byteData != null) {
                length = (byte) (byteData[decodeKeyC - 596391244] + decodeKeyA);
            } else {
                length = (short) (shortData[decodeKeyC - 596391244] + decodeKeyA);
                int st2 = stateCounter + 21;
                stateIndex = st2 % 128;
            }
        }
        // A length of zero or less yields an empty string without reading the table.
        if (length <= 0) {
            return builder.toString();
        }

        // The start index is length - 2 plus the offset of decodeKeyC from its base. One more is
        // added when the length was read from the table, which skips past that length entry.
        int newIndex = -596391244 + length - 2 + decodeKeyC;
        int offset;
        if (lengthInTable) {
            offset = 1;
            int st4 = stateIndex + 67;
            stateCounter = st4 % 128;
            if (st4 % 2 == 0) {
                stateCounter = (stateIndex + 53) % 128;
            }
        } else {
            offset = 0;
            int st5 = stateCounter + 123;
            stateIndex = st5 % 128;
        }
        int pos = newIndex + offset;

        // The first character comes from a fixed key difference rather than from the table. The
        // loop then appends length - 1 more characters, so the result holds exactly length
        // characters.
        char outChar = (char) (decodeKeyB - 2068726863);
        builder.append(outChar);
        int charIndex = 1;
        while (charIndex < length) {
            if (byteData != null) {
                // Reading walks backward from pos. The sum is narrowed to a byte before the XOR,
                // so sums above 127 wrap to negative values. Each result is then added to the
                // previous character, which makes every character depend on all the characters
                // before it.
                outChar = (char) (((byte) (byteData[pos--] + 92) ^ 0x78) + outChar);
            } else {
                outChar = (char) (((short) (shortData[pos--] + 92) ^ 0x78) + outChar);
            }
            builder.append(outChar);
            charIndex++;
        }
        return builder.toString();
    }

    @OnClick(value = {R.id.play_button_view})
    public void onPlayFitnessTestClicked() {
        // interning returns the pooled instance of the rebuilt string, so equal results share one
        // object across clicks.
        NorviVioFitnessTestFragment.startVideoActivity(getContext(), WorkoutDataHandler.getFitnessTestWorkoutData(getContext(), decodeString().intern(), ResultsUtils.getFitnessTestWorkoutVariant()));
    }
}
