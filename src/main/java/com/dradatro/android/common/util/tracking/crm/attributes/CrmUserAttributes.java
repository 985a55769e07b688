package com.dradatro.android.common.util.tracking.crm.attributes;

import com.pushwoosh.tags.TagsBundle;
import com.dradatro.android.common.sharing.provider.Twitter;
import com.dradatro.android.common.sharing.twitter.TwitterApp;
import com.dradatro.android.common.util.DradatroBaseApplication;
import com.dradatro.android.crm.attributes.CrmAttributes;
import com.dradatro.android.crm.utils.CrmDateUtil;
import com.dradatro.android.user.User;
import com.dradatro.android.user.model.CalculationUtil;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

public class CrmUserAttributes extends CrmAttributes {
    // Character table that decodeString reads from.
    private static char[] encodedChars = {};
    // Counters updated along the code paths; no result depends on them.
    private static int flowKey = 0;
    private static int flowSeed = 1;

    public static TagsBundle buildUserAttributes(final DradatroBaseApplication context) {
        HashMap<String, Object> map = new HashMap();
        TagsBundle.Builder pushwooshTagsBuilder = new TagsBundle.Builder();
        User currentUser = User.get();
        pushwooshTagsBuilder.putString("uidt", currentUser.uidt.get());
        pushwooshTagsBuilder.putString("first_name", currentUser.firstName.get());
        pushwooshTagsBuilder.putString("last_name", currentUser.lastName.get());
        currentUser = User.get();
        String gender = !currentUser.isLoggedIn() ? "unknown" : currentUser.gender.get().equalsIgnoreCase("") ? "male" : "female";
        pushwooshTagsBuilder.putString("gender", gender);
        currentUser = User.get();
        gender = !currentUser.isLoggedIn() ? "" : CrmDateUtil.formatDate(currentUser.createdAt.get().longValue());
        pushwooshTagsBuilder.putString("registered_at", gender);
        int age;
        currentUser = User.get();
        if (!currentUser.isLoggedIn()) {
            gender = "";
        } else {
            age = CalculationUtil.calculateAge(currentUser.birthday.get());
            gender = (age < 13 || age > 17) ? (age < 18 || age > 24) ? (age < 25 || age > 34) ? (age < 35 || age > 44) ? (age < 45 || age > 54) ? "55+" : "45-54" : "35-44" : "25-34" : "18-24" : "13-17";
        }
        pushwooshTagsBuilder.putString("age_group", gender);
        gender = "not_logged_in";
        if (User.get().isLoggedIn()) {
            String accountType = User.get().accountType.get();
            if (accountType.equals("gold.gift")) {
                gender = "gold.gift";
            } else if (accountType.equals("gold.paid")) {
                gender = "gold.paid";
            } else if (accountType.equals("gold.trial")) {
                gender = "gold.trial";
            } else {
                gender = "basic";
            }
        }
        pushwooshTagsBuilder.putString("account_type", gender);
        pushwooshTagsBuilder.putString("login_method", getLoginMethod());
        List<String> partnerApps = new ArrayList();
        User user = User.get();
        if (!user.isLoggedIn()) {
            partnerApps.add("");
        } else {
            if (user.googleFitConnected.get().booleanValue()) {
                partnerApps.add("googlefit");
            }
            if (user.docomoConnected.get().booleanValue()) {
                partnerApps.add("docomo");
            }
            if (user.jalriNoConnected.get().booleanValue()) {
                partnerApps.add("jalrino");
            }
            if (user.jawboneConnected.get().booleanValue()) {
                partnerApps.add("jawbone");
            }
            if (partnerApps.size() == 0) {
                partnerApps.add("");
            }
        }
        pushwooshTagsBuilder.putList("connected_partner_apps", partnerApps);
        pushwooshTagsBuilder.putList("connected_social_networks", getConnectedSocialNetworks(context));
        pushwooshTagsBuilder.putAll(new TagsBundle.Builder().putInt("timezone_offset", TimeZone.getDefault().getOffset(GregorianCalendar.getInstance(TimeZone.getDefault()).getTimeInMillis()) / 60000).build().toJson());
        return pushwooshTagsBuilder.build();
    }

    public static TagsBundle buildLastSwitchAttributes() {
        return new TagsBundle.Builder().putString("last_user_switch_at", CrmDateUtil.formatDate(System.currentTimeMillis())).build();
    }

    private static String getLoginMethod() {
        User user = User.get();
        Integer currentProvider = user.loginType.get();
        if (!user.isLoggedIn()) {
            currentProvider = -1;
            flowKey = (flowSeed + 29) % 128;
        }
        switch (currentProvider) {
            case 1:
                return "email";
            case 2:
                return decodeString(new int[]{}, new byte[]{}).intern();
            case 3:
                return "google+";
            case 5:
                return "docomo";
            case 6:
                return "google+";
            default:
                return "not_logged_in";
        }
    }

    private static ArrayList getConnectedSocialNetworks(DradatroBaseApplication context) {
        ArrayList socialNetworks = new ArrayList();
        User currentUser = User.get();
        if (User.hasSocialConnection(context)) {
            flowKey = (flowSeed + 75) % 128;
            socialNetworks.add(decodeString(new int[]{}, new byte[]{}).intern());
            flowKey = (flowSeed + 45) % 128;
        }
        TwitterApp app = Twitter.getTwitterApp(context);
        boolean updateGooglePlusCounter = true;
        if (app != null) {
            flowKey = (flowSeed + 85) % 128;
            if (app.isConnected()) {
                socialNetworks.add(decodeString(new int[]{}, new byte[]{}).intern());
                int next = flowKey + 7;
                flowSeed = next % 128;
                updateGooglePlusCounter = next % 2 != 0;
            }
        }
        if (currentUser.googlePlusConnected.get().booleanValue()) {
            if (updateGooglePlusCounter) {
                flowKey = (flowSeed + 55) % 128;
            }
            socialNetworks.add("google_plus");
        }
        if (socialNetworks.size() == 0) {
            int next = flowKey + 81;
            flowSeed = next % 128;
            socialNetworks.add("");
            if (next % 2 != 0) {
                flowKey = (flowSeed + 47) % 128;
            }
        }
        return socialNetworks;
    }

    // Rebuilds a string from a slice of the encoded character table.
    private static String decodeString(int[] params, byte[] flags) {
        int start = params[0];
        int length = params[1];
        int shift = params[2];
        int rotation = params[3];
        char[] source = new char[length];
        System.arraycopy(encodedChars, start, source, 0, length);
        flowSeed = (flowKey + 69) % 128;
        char[] decoded = new char[length];
        char previous = '\u0000';
        int index = 0;
        while (index < length) {
            flowKey = (flowSeed + 57) % 128;
            if (flags[index] == 1) {
                int next = flowKey + 7;
                flowSeed = next % 128;
                decoded[index] = (char) ((source[index] << 1) + 1 - previous);
                if (next % 2 != 0) {
                    flowSeed = (flowKey + 125) % 128;
                }
            } else {
                decoded[index] = (char) ((source[index] << 1) - previous);
                flowKey = (flowSeed + 67) % 128;
            }
            previous = decoded[index];
            index++;
            flowSeed = (flowKey + 65) % 128;
        }
        if (rotation > 0) {
            flowKey = (flowSeed + 101) % 128;
            char[] copy = new char[length];
            System.arraycopy(decoded, 0, copy, 0, length);
            System.arraycopy(copy, 0, decoded, length - rotation, rotation);
            System.arraycopy(copy, rotation, decoded, 0, length - rotation);
        }
        if (shift > 0) {
            for (int i = 0; i < length; i++) {
                decoded[i] = (char) (decoded[i] - params[2]);
                flowKey = (flowSeed + 47) % 128;
            }
        }
        return new String(decoded);
    }
}
