package com.dradatro.android.results.crm.events;

import android.support.annotation.NonNull;

import com.dradatro.android.crm.CrmEvent;

import java.util.Map;

import cipher.CharBlockCipher;

public class CrmFitnessTestStartEvent extends CrmEvent
{
    private static char thirdKey = '\u7038';
    private static char secondKey = '\ue685';
    private static char fourthKey = '\ud2be';
    private static char firstKey = '\uecc8';

    // Counters updated while decoding; they do not affect the decoded text.
    private static int roundCounter = 0;
    private static int stepCounter = 1;

    /**
     * Constructor.
     */
    public CrmFitnessTestStartEvent()
    {
    }

    /**
     * Decrypts the encoded text two chars at a time; the first decoded char holds the length of the text.
     */
    private static String decode(char[] encoded)
    {
        final char[] decoded = new char[20];
        final char[] block = new char[2];
        int index = 0;

        while (index < 20)
        {
            int counter = stepCounter + 57;
            roundCounter = counter % 128;

            block[0] = encoded[index];
            block[1] = encoded[index + 1];
            CharBlockCipher.decryptBlock(block, firstKey, secondKey, thirdKey, fourthKey);
            decoded[index] = block[0];
            decoded[index + 1] = block[1];
            index += 2;

            counter = roundCounter + 79;
            stepCounter = counter % 128;
        }

        return new String(decoded, 1, decoded[0]);
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public final String getAction()
    {
        return decode(new char[]{}).intern();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Map<String, Object> getParameters()
    {
        return null;
    }
}
