/*
 * Carries a list of GeonamesResponseEntry values under the name geonames, with a getter, a setter
 * and a toString for logging.
 */
package at.dradatro.server.comm.resources.data.geolocation;

import java.util.List;

public class GeonamesResponse {
    /**
     * Null until setGeonames is called; the given list object is kept as is.
     */
    private List<GeonamesResponseEntry> geonames;

    public List<GeonamesResponseEntry> getGeonames() {
        return geonames;
    }

    public void setGeonames(List<GeonamesResponseEntry> geonames) {
        this.geonames = geonames;
    }

    @Override
    public String toString() {
        // Each entry is printed through its own toString inside the brackets.
        StringBuilder builder = new StringBuilder();
        builder.append("GeonamesResponse [geonames=");
        builder.append(geonames);
        builder.append("]");
        return builder.toString();
    }

}
