package com.facebook.ads;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.Pinkamena;
import com.facebook.ads.internal.a.a;
import com.facebook.ads.internal.a.b;
import com.facebook.ads.internal.l;
import com.facebook.ads.internal.view.c_2;

import java.util.HashMap;

import cipher.StringDecoder;

class AudienceNetworkActivity$8 implements c_2.b {

    private static char[] table = {};
    private static char key = '\u0003';

    final AudienceNetworkActivity this$0;

    AudienceNetworkActivity$8(AudienceNetworkActivity activity)
    {
        super();
        this.this$0 = activity;
        return;
    }

    // Decodes an encoded literal pair by pair through the lookup table; the last character is only shifted.
    private static String decode(char[] input)
    {
        char[] lookup = table;
        char keyChar = key;
        char[] output = new char[5];
        output[4] = (char) (input[4] - 12);
        for (int i = 0; i < 4; i += 2) {
            char first = input[i];
            char second = input[i + 1];
            if (first == second) {
                output[i] = (char) (first - 12);
                output[i + 1] = (char) (second - 12);
            } else {
                int firstRow = StringDecoder.rowOf(first, keyChar);
                int firstColumn = StringDecoder.columnOf(first, keyChar);
                int secondRow = StringDecoder.rowOf(second, keyChar);
                int secondColumn = StringDecoder.columnOf(second, keyChar);
                if (firstColumn == secondColumn) {
                    int nextFirstRow = StringDecoder.nextIndex(firstRow, keyChar);
                    int nextSecondRow = StringDecoder.nextIndex(secondRow, keyChar);
                    output[i] = lookup[StringDecoder.indexAt(nextFirstRow, firstColumn, keyChar)];
                    output[i + 1] = lookup[StringDecoder.indexAt(nextSecondRow, secondColumn, keyChar)];
                } else if (firstRow != secondRow) {
                    output[i] = lookup[StringDecoder.indexAt(firstRow, secondColumn, keyChar)];
                    output[i + 1] = lookup[StringDecoder.indexAt(secondRow, firstColumn, keyChar)];
                } else {
                    int nextFirstColumn = StringDecoder.nextIndex(firstColumn, keyChar);
                    int nextSecondColumn = StringDecoder.nextIndex(secondColumn, keyChar);
                    output[i] = lookup[StringDecoder.indexAt(firstRow, nextFirstColumn, keyChar)];
                    output[i + 1] = lookup[StringDecoder.indexAt(secondRow, nextSecondColumn, keyChar)];
                }
            }
        }
        return new String(output);
    }

    @Override
    public final void ˋ(String url, HashMap params)
    {
        Uri uri = Uri.parse(url);
        if ("fbad".equals(uri.getScheme()) && uri.getAuthority().equals(decode(new char[]{}).intern())) {
            this.this$0.finish();
            return;
        }
        if ("fbad".equals(uri.getScheme()) && b.ॱ(uri.getAuthority())) {
            this.this$0.ˋ(l.REWARDED_VIDEO_AD_CLICK.ʻ);
        }
        a action = b.ˋ(this.this$0, this.this$0.ˋ, uri, params);
        if (action != null) {
            try {
                action.ˏ();
            } catch (Exception e) {
                Log.e(AudienceNetworkActivity.ˊ, "Error executing action", e);
            }
        }
        return;
    }

    @Override
    public final void ˋ()
    {
        return;
    }

    @Override
    public final void ˎ(int progress)
    {
        return;
    }

    @Override
    public final void ॱ()
    {
        if ((this.this$0.ˏ != null) && (!TextUtils.isEmpty(this.this$0.ˎ))) {
            this.this$0.ˏ.post(new Runnable() {
                @Override
                public void run()
                {
                    if (AudienceNetworkActivity$8.this.this$0.ˏ.ˊ) {
                        Log.w(AudienceNetworkActivity.ˊ, "Webview already destroyed, cannot activate");
                        return;
                    }
                    c_2 webView = AudienceNetworkActivity$8.this.this$0.ˏ;
                    String script = "javascript:" + AudienceNetworkActivity$8.this.this$0.ˎ;
                    Pinkamena.DianePie();
                }
            });
        }
        return;
    }
}
