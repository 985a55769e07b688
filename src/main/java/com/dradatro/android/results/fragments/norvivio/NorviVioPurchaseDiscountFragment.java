package com.dradatro.android.results.fragments.norvivio;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.dradatro.android.common.R;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.util.DeviceUtil;

public class NorviVioPurchaseDiscountFragment extends NorviVioPurchaseFragment {
    private static  char[] decryptChars;
    private static  int stateIndex;
    private static  int stateFlag;
    @Nullable
    @BindView(2132017880)
    ImageView discountImage;

    static {
        initDecryptChars();
        stateIndex = 0;
        stateFlag = 1;
    }

    static void initDecryptChars() {
        decryptChars = new char[]{};
    }

    // the stateIndex/stateFlag counters below have no effect on the result
    private static String decodeString(boolean rapid_mode, int[] params, byte[] checksum_mode) {
        int off = params[0];
        int len = params[1];
        int offset = params[2];
        int rounds = params[3];
        char[] decrypted = NorviVioPurchaseDiscountFragment.decryptChars;
        char[] chars = new char[len];
        System.arraycopy(decrypted, off, chars, 0, len);
        if (checksum_mode != null) {
            stateIndex = (stateFlag + 79) % 128;
            // each char is doubled, plus its flag bit, minus the previous decoded char
            char[] decoded = new char[len];
            char prev = '\u0000';
            for (int i = 0; i < len; i++) {
                stateFlag = (stateIndex + 113) % 128;
                if (checksum_mode[i] == 1) {
                    decoded[i] = (char) ((chars[i] << 1) + 1 - prev);
                } else {
                    decoded[i] = (char) ((chars[i] << 1) - prev);
                }
                prev = decoded[i];
            }
            chars = decoded;
            stateFlag = (stateIndex + 35) % 128;
        }
        if (rounds > 0) {
            // rotate left by rounds
            char[] arrc = new char[len];
            System.arraycopy(chars, 0, arrc, 0, len);
            System.arraycopy(arrc, 0, chars, len - rounds, rounds);
            System.arraycopy(arrc, rounds, chars, 0, len - rounds);
            stateFlag = (stateIndex + 97) % 128;
        }
        if (rapid_mode) {
            char[] reversed = new char[len];
            stateFlag = (stateIndex + 61) % 128;
            for (int i = 0; i < len; i++) {
                reversed[i] = chars[len - i - 1];
                stateIndex = (stateFlag + 101) % 128;
            }
            chars = reversed;
            stateIndex = (stateFlag + 85) % 128;
        }
        if (offset > 0) {
            stateFlag = (stateIndex + 49) % 128;
            for (int i = 0; i < len; i++) {
                stateFlag = (stateIndex + 79) % 128;
                chars[i] -= params[2];
                stateFlag = (stateIndex + 67) % 128;
            }
        }
        return new String(chars);
    }

    @Override
    protected String getHeaderSubText() {
        return this.getString( 2131428149, new Object[]{  "0%"  });
    }

    @Override
    protected String getHeaderText() {
        return this.getString( 2131428148);
    }

    @Override
    public int getImageResId(boolean flag) {
        return 2130838498;
    }

    @Override
    protected int getLayoutResId() {
        return DeviceUtil.isTablet(this.getActivity()) ?  2130968735 : R.layout.fragment_premium_promotion_purchase;
    }

    @Override
    public void onStart() {
        super.onStart();
        String string = NorviVioPurchaseDiscountFragment.decodeString(false, new int[]{}, new byte[]{}).intern();
        ResultsTrackingHelper.getInstance().trackScreenView(this.getActivity(),  string);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        int enabled = 1;
        this.isDiscountActive = enabled != 0;
        super.onViewCreated(view, bundle);
        this.headerSub.setTextSize( 55.0f);
        this.header.setAllCaps( enabled != 0);
        if (DeviceUtil.isTablet(this.getActivity())) {
            this.discountImage.setImageResource( 2130838498);
        }
    }

}
