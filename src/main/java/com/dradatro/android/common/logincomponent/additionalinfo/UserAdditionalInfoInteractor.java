/*
 * Carries out the additional-info screen's side effects. It saves the user and uploads an avatar
 * through UserHelper, and it posts a screen-view event on the default EventBus. The event's screen
 * name comes from decryptString, which fills a 24-character buffer from encryptedChars and the
 * static xorKey.
 */
package com.dradatro.android.common.logincomponent.additionalinfo;

import android.content.Context;

import com.dradatro.android.tracking.events.ReportScreenViewEvent;
import com.dradatro.android.user.UserHelper;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class UserAdditionalInfoInteractor implements UserAdditionalInfoContract.Interactor {

    /**
     * The activity passed to the constructor, kept as the Context for the avatar upload.
     */
    private Context context;

    public UserAdditionalInfoInteractor(final UserAdditionalInfoActivity userAdditionalInfoActivity) {
        this.context = userAdditionalInfoActivity;
    }

    @Override
    public final void saveUser() {
        UserHelper.updateUser();
    }

    @Override
    public final void uploadAvatar(String avatarUri) {
        // The argument is used as a file-system path. UserHelper receives the File with null as
        // its third argument.
        File avatarFile = new File(avatarUri);
        UserHelper.uploadAvatar(this.context, avatarFile, null);
    }

    @Override
    public final void trackScreenView() {
        // intern returns the pooled canonical copy of the 24-character name.
        EventBus.getDefault().post(new ReportScreenViewEvent(decryptString().intern()));
    }

    private static long xorKey = -4737213084743024832L;
    private static char[] encryptedChars = {};
    private static int stateA = 0;
    private static int stateB = 1;

    // Decodes encryptedChars with xorKey; also advances the static state counters.
    private static String decryptString() {
        final char[] data = new char[24];
        int i = 0;
        // stateA and stateB only feed each other. The returned characters depend solely on
        // encryptedChars, the index and xorKey, and the loop always ends after 24 characters.
        int step = stateB + 63;
        stateA = step % 128;
        boolean checkBound = step % 2 == 0;
        while (true) {
            if (checkBound) {
                if (i >= 24) {
                    return new String(data);
                }
                stateB = (stateA + 123) % 128;
            }
            // Character i is encryptedChars[i] XORed with i times xorKey, cut to 16 bits by the
            // cast. For i = 0 the key term is 0, so the first character is copied unchanged.
            data[i] = (char) (encryptedChars[i + 0] ^ i * xorKey ^ 0L);
            i++;
            stateB = (stateA + 45) % 128;
            checkBound = true;
        }
    }
}
