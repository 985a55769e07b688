/*
 * Gson model that reads the avatar id from the JSON field avatar_version_uuid; avatarId stays null
 * until Gson sets it.
 */
package com.dorberel.kit.sdk.bitmoji.models;

import com.google.gson.annotations.SerializedName;

public class AvatarResponse
{
    @SerializedName("avatar_version_uuid")
    public String avatarId;

    public AvatarResponse()
    {
    }

    public final String getAvatarId()
    {
        return avatarId;
    }
}
