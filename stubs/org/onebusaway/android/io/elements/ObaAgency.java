// Stand-in for the OneBusAway client's agency element, read from the server's JSON.
package org.onebusaway.android.io.elements;

public final class ObaAgency {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
