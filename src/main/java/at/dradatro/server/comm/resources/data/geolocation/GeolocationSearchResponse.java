/*
 * Holds a list of GeolocationSearchResponseEntry results behind a plain getter and setter, with a
 * toString that prints the list for logging.
 */
package at.dradatro.server.comm.resources.data.geolocation;

import java.util.List;

public class GeolocationSearchResponse {

    /**
     * Stays null until setResults runs; the setter keeps the given list object, so later changes
     * to it show through getResults.
     */
    private List<GeolocationSearchResponseEntry> results;

    public List<GeolocationSearchResponseEntry> getResults() {
        return results;
    }

    public void setResults(List<GeolocationSearchResponseEntry> results) {
        this.results = results;
    }

    @Override
    public String toString() {
        // An unset list prints as "results=null" and an empty one as "results=[]".
        StringBuilder builder = new StringBuilder();
        builder.append("GeolocationSearchResponse [results=");
        builder.append(results);
        builder.append("]");
        return builder.toString();
    }

}
