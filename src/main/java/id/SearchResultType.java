package id;

/** What a nearby search lists; the ordinal picks the page title and the status text. */
public enum SearchResultType {
    BUS_STOP,
    ROUTE,
    STATION
}
