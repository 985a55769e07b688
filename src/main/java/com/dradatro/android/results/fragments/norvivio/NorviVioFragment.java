/*
 * Base class for the promotion page fragments. It reads a module name from the fragment arguments
 * and works out which gender's content to show from that name's suffix. Each time the page is
 * reported visible, it sends a screen view made of a decoded prefix followed by the module name.
 * Subclasses supply the page image through getImageResId. The static table and counters serve only
 * the private string decoding.
 */
package com.dradatro.android.results.fragments.norvivio;

import com.dradatro.android.results.fragments.ResultsFragment;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.results.util.ResultsUtils;

public abstract class NorviVioFragment extends ResultsFragment {
    /**
     * Argument key for the module name; getModuleName reads it.
     */
    public static final String KEY_MODULE_NAME = "module_name";
    private static char[] decryptTable;
    private static boolean useAltKey;
    private static boolean useAltTable;
    private static int seedOffset;
    private static int stateIndex;
    private static int nextIndex;

    static void initDecryptTables() {
        useAltTable = true;
        decryptTable = new char[]{};
        seedOffset = 37;
        useAltKey = true;
    }

    static {
        initDecryptTables();
        stateIndex = 0;
        nextIndex = 1;
    }

    protected String getModuleName() {
        // Returns "" when there are no arguments or no entry, so callers can use endsWith without
        // null checks.
        return (getArguments() == null || getArguments().getString(KEY_MODULE_NAME) == null) ? "" : getArguments().getString(KEY_MODULE_NAME);
    }

    protected boolean isMale() {
        String moduleName = getModuleName();
        // An explicit "_male" suffix gives true and an explicit "_female" suffix gives false; with
        // neither suffix, the user's stored gender decides. For example, "fitness_test_female"
        // gives false even for a male user.
        return moduleName.endsWith("_male") || (!moduleName.endsWith("_female") && ResultsUtils.isUserMale());
    }

    /**
     * Implementations in this package return a drawable resource id for the page image.
     */
    public abstract int getImageResId(boolean isMale);

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a call with true sends tracking, so each such call reports one screen view, while
        // false just passes to super.
        if (isVisibleToUser) {
            ResultsTrackingHelper.getInstance().trackScreenView(getActivity(), decryptString(null, new byte[0], 127, null).intern() + getModuleName());
        }
    }

    // Decodes an obfuscated string by reading the lookup table in reverse index order.
    private static String decryptString(int[] rawKeys, byte[] keys, int seed, char[] bytes) {
        // The static flags choose the input: useAltKey reads keys, otherwise useAltTable chooses
        // between bytes and rawKeys. The arrays that are not chosen are never touched, so callers
        // may pass null for them.
        if (useAltKey) {
            stateIndex = (nextIndex + 103) % 128;
            int length = keys.length;
            char[] byteKeyResult = new char[length];
            nextIndex = (stateIndex + 35) % 128;
            for (int counter = 0; counter < length; counter++) {
                // Each output char is the table entry at key plus seed, minus seedOffset, and the
                // keys are read from last to first.
                byteKeyResult[counter] = (char) (decryptTable[keys[length - 1 - counter] + seed] - seedOffset);
            }
            return new String(byteKeyResult);
        }
        if (!useAltTable) {
            int length = rawKeys.length;
            char[] intKeyResult = new char[length];
            nextIndex = (stateIndex + 81) % 128;
            for (int counter = 0; counter < length; counter++) {
                // Here the seed is subtracted from each key rather than added.
                intKeyResult[counter] = (char) (decryptTable[rawKeys[length - 1 - counter] - seed] - seedOffset);
                stateIndex = (nextIndex + 55) % 128;
            }
            return new String(intKeyResult);
        }
        int length = bytes.length;
        char[] charKeyResult = new char[length];
        nextIndex = (stateIndex + 79) % 128;
        for (int counter = 0; counter < length; counter++) {
            charKeyResult[counter] = (char) (decryptTable[bytes[length - 1 - counter] - seed] - seedOffset);
            stateIndex = (nextIndex + 23) % 128;
        }
        return new String(charKeyResult);
    }
}
