/*
 * Supplies the friends configuration for the shared React Native config. getFriendsConfiguration
 * builds a seven-char string from sym, seed and a fixed mask, interns it and passes it with the
 * application context to FriendsHelper.
 */
package com.dradatro.android.results.util.react;

import android.app.Application;
import android.content.Context;

import com.dradatro.android.common.util.react.CommonReactNativeConfig;
import com.dradatro.android.friends.FriendsConfiguration;
import com.dradatro.android.results.util.FriendsHelper;

public class ResultsReactNativeConfig extends CommonReactNativeConfig {
    private static long seed = 3419191228478777629L;
    private static char[] sym = {};
    // Counters that only serve to disguise the control flow.
    private static int primaryCounter = 0;
    private static int secondaryCounter = 1;

    public ResultsReactNativeConfig(Application c, String v) {
        super(c, v);
    }

    @Override // com.dradatro.android.common.util.react.CommonReactNativeConfig
    public final FriendsConfiguration getFriendsConfiguration() {
        Context context = this.applicationContext;
        char[] cArr = new char[7];
        int i = 0;
        int i2 = secondaryCounter + 121;
        primaryCounter = i2 % 128;
        boolean check = i2 % 2 == 0;
        while (true) {
            if (check) {
                if (i >= 7) {
                    break;
                }
                int i5 = primaryCounter + 81;
                secondaryCounter = i5 % 128;
            }
            // Char i is the low 16 bits of sym[i] XOR i*seed XOR 0x839d; at i = 0 the seed term is
            // 0, so only the mask changes sym[0].
            cArr[i] = (char) (sym[0 + i] ^ (i * seed) ^ 0x839dL);
            i++;
            check = true;
        }
        return FriendsHelper.createFriendsConfiguration(context, null, new String(cArr).intern(), false);
    }
}
