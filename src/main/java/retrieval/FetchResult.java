package retrieval;

import org.calrera.StopID;

/** A stop found by its code: name, id, position and the area it lies in. */
public final class FetchResult {
    public final String name;
    public StopID stopId;
    public double latitude;
    public double longitude;
    public String suburb;
    public String locality;

    public FetchResult(String name) {
        this.name = name;
    }
}
