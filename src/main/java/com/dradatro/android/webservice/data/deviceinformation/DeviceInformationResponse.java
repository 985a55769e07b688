/*
 * Holds a device information reply made of a list of compatible firmwares and a Meta block. Both
 * are exposed through getters only, with no setters, and toString prints both.
 */
package com.dradatro.android.webservice.data.deviceinformation;

import java.util.List;

public class DeviceInformationResponse {

    private List<CompatibleFirmwares> compatibleFirmwares;

    private Meta meta;

    public List<CompatibleFirmwares> getCompatibleFirmwares() {
        return compatibleFirmwares;
    }

    public Meta getMeta() {
        return meta;
    }

    @Override
    public String toString() {
        return "DeviceInformationResponse [meta=" + meta + ", compatibleFirmwares=" +
                compatibleFirmwares + "]";
    }
}
