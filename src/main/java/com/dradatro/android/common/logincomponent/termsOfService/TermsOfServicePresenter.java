package com.dradatro.android.common.logincomponent.termsOfService;

import com.dradatro.android.tracking.events.ReportScreenViewEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts a screen-view tracking event on the default EventBus when it is constructed, and forwards
 * exit and accept-required requests to the attached view. At construction, decodeString rebuilds
 * the event's screen name from a fixed character table and a per-character bit array, and the
 * result is interned. exit always reports the terms as accepted by passing true.
 */
public class TermsOfServicePresenter extends TermsOfServiceContract.Presenter {
    private static int scramblerStateA = 0;
    private static int scramblerStateB = 1;
    private static char[] cipherChars = new char[]{':', 'l', 'k', 'o', 'p', 'i', 'g', 'j', 'b', 'i', 'l', 'k', 't', 'o', 'f', 'd'};

    public TermsOfServicePresenter() {
        // Posting happens in the constructor, so each new presenter instance reports one screen
        // view, and getView is not called here.
        EventBus.getDefault().post(new ReportScreenViewEvent(decodeString(new int[]{0, 16, 0, 0}, new byte[]{(byte) 0, (byte) 1, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 1, (byte) 0, (byte) 1, (byte) 0, (byte) 0}).intern()));
    }

    @Override
    public final void onDetach() {
    }

    public final void exit() {
        getView().exit(true);
    }

    public final void setAcceptRequired(boolean required) {
        getView().setAcceptRequired(required);
    }

    // Decodes an obfuscated string from the shared character table:
    // indices = {offset, length, shift, rotation}, data holds one low bit per character.
    private static String decodeString(int[] indices, byte[] data) {
        char[] cipherText = cipherChars;
        int offset = indices[0];
        int length = indices[1];
        int shift = indices[2];
        int rotation = indices[3];
        char[] cipher = new char[length];
        // offset plus length must fit inside the 16-character table or arraycopy throws; the
        // constructor uses offset 0 and length 16, which is the whole table.
        System.arraycopy(cipherText, offset, cipher, 0, length);
        char[] decoded = new char[length];
        char previous = '\0';

        int scrambler = scramblerStateB + 61;
        scramblerStateA = scrambler % 128;
        boolean skipFirstUpdate = scrambler % 2 != 0;
        for (int index = 0; index < length; index++) {
            if (index > 0 || !skipFirstUpdate) {
                scramblerStateA = (scramblerStateB + 89) % 128;
            }
            int lowBit = data[index] == 1 ? 1 : 0;
            // Each output char is the table char doubled, plus its data bit, minus the previous
            // output char, so every character depends on the one before it. For example, a table
            // value of 10 with bit 1 and a previous output of 5 gives 20 + 1 - 5 = 16.
            decoded[index] = (char) ((cipher[index] << 1) + lowBit - previous);
            previous = decoded[index];
            scramblerStateB = (scramblerStateA + 11) % 128;
        }

        if (rotation > 0) {
            char[] buffer = new char[length];
            System.arraycopy(decoded, 0, buffer, 0, length);
            // Rotates the result left by rotation places: with length 4 and rotation 1, abcd
            // becomes bcda.
            System.arraycopy(buffer, 0, decoded, length - rotation, rotation);
            System.arraycopy(buffer, rotation, decoded, 0, length - rotation);
            scramblerStateB = (scramblerStateA + 77) % 128;
        }

        if (shift > 0) {
            scramblerStateA = (scramblerStateB + 65) % 128;
            for (int index = 0; index < length; index++) {
                scrambler = scramblerStateB + 103;
                scramblerStateA = scrambler % 128;
                // Subtracts the same shift from every character; the constructor passes shift 0
                // and rotation 0, so neither of these later steps runs for it.
                decoded[index] -= indices[2];
                if (scrambler % 2 == 0) {
                    scramblerStateB = (scramblerStateA + 37) % 128;
                }
            }
        }
        return new String(decoded);
    }
}
