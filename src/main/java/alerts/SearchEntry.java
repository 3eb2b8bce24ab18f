/*
 * Plain pair of a TransportMode and a text, both public and initially null.
 */
package alerts;

import app.journey2.TransportMode;

public final class SearchEntry {
    public TransportMode item;
    public String text;
}
