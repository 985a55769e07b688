package at.dradatro.server.comm.resources.data.user.v2;

import java.io.Serializable;

/**
 * A sport device (scale, wearable) of the user as the server lists it in UserData.sportDevices.
 * The settings User and the device table read these fields.
 * version holds the parts "HW: x, SW: y, FW: z".
 */
public class UserSportDevice implements Serializable {
    private String udid;
    private String name;
    private String family;
    private String vendor;
    private String version;
    private Long updatedAt;

    public String getUdid() {
        return udid;
    }

    public String getName() {
        return name;
    }

    public String getFamily() {
        return family;
    }

    public String getVendor() {
        return vendor;
    }

    public String getVersion() {
        return version;
    }

    public Long getUpdatedAt() {
        return updatedAt;
    }
}
