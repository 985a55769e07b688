package com.dradatro.android.content.react.props;

/**
 * The user's home community (id, avatar and name) passed to React Native on launch; a null value
 * leaves its key out.
 */
public class HomeCommunityProps extends LaunchProps {

    public HomeCommunityProps(String id, String avatarUrl, String name) {
        if (id != null) {
            bundle.putString("id", id);
        }
        if (avatarUrl != null) {
            bundle.putString("avatarUrl", avatarUrl);
        }
        if (name != null) {
            bundle.putString("name", name);
        }
    }

    @Override
    public String getKey() {
        return "homeCommunity";
    }
}
